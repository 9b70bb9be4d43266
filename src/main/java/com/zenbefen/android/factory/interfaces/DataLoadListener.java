package com.zenbefen.android.factory.interfaces;

/**
 * Called by a DataListView when it needs data: isRefresh true for a pull-to-refresh (or the first
 * load), false for loading the next page.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView xListLayout, boolean isRefresh);
}
