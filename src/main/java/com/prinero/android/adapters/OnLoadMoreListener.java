/*
 * Callback fired by the paging adapter when scrolling nears the list's end.
 */
package com.prinero.android.adapters;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
