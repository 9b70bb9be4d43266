package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Asked for data by a RecyclerViewLayout: isRefresh true for a refresh, false for the next page.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
