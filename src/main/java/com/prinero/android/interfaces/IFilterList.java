/*
 * Callback contract with one no-argument hook that asks the implementer to filter.
 */
package com.prinero.android.interfaces;

public interface IFilterList {
    void filter();
}
