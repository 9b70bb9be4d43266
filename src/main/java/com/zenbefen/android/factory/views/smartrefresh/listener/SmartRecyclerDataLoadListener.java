package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Asked for data by a SmartRecyclerViewLayout: isRefresh true for a refresh, false for the next page.
 */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh);
}
