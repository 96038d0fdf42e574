/*
 * Callback that hands the implementer an int position to act on.
 */
package com.prinero.android.interfaces;

public interface IItemClickedPosition {
    void performAction(int position);
}
