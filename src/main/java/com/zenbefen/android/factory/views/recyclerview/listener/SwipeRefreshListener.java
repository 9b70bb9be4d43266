package com.zenbefen.android.factory.views.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called by a SwipeRecyclerView when the user pulls it down to refresh (isRefresh true).
 */
public interface SwipeRefreshListener {
    void onRefresh(RecyclerView recyclerView, boolean isRefresh);
}
