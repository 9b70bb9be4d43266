/*
 * Wraps a RecyclerView in an XRefreshView so that a pull down asks the SwipeRefreshListener for
 * fresh data; load more is never passed on. Callers take the list from getRecyclerView to set its
 * adapter, and call showData when the data arrives to end the refresh animation.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.listener.SwipeRefreshListener;

/**
 * A RecyclerView with pull-down-to-refresh only; the refresh reaches the SwipeRefreshListener.
 * setEnabled(false) turns the pull off. showData ends the refresh.
 */
public class SwipeRecyclerView extends FrameLayout {
    private final XRefreshView xRefreshView;
    private final RecyclerView recyclerView;
    /**
     * Null until set; a pull before then reaches no listener.
     */
    private SwipeRefreshListener refreshListener;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Vertical by default; callers may replace it through getRecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRefreshView = new XRefreshView(context);
        xRefreshView.setContentView(recyclerView);
        xRefreshView.setMoveHeadWhenDisablePullRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    // Passes the list and true, the only flag this view ever sends.
                    refreshListener.onRefresh(recyclerView, true);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        addView(xRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(SwipeRefreshListener listener) {
        this.refreshListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so the refresh view also stops taking the pull, not just this frame.
        xRefreshView.setEnabled(enabled);
    }

    public void showData() {
        // Ends only the pull-down refresh; with no load more there is nothing else to stop.
        xRefreshView.stopRefresh();
    }
}
