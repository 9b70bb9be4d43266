package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.ListStateLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A RecyclerView with pull-down-to-refresh and load-more at the end of the list, both reaching the
 * SmartRecyclerDataLoadListener (isRefresh true, then false for each next page), an optional
 * header row, and loading, failure (tap to retry) and empty views. A vertical LinearLayoutManager
 * is set by default.
 */
public class SmartRecyclerViewLayout extends ListStateLayout implements SmartRecyclerListener {
    protected XRefreshView xRefreshView;
    protected RecyclerView recyclerView;
    private BaseSimpleSmartRecyclerAdapter adapter;
    private SmartRecyclerDataLoadListener loadListener;
    private View headerView;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = newRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRefreshView = new XRefreshView(context);
        xRefreshView.setContentView(recyclerView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                if (loadListener != null) {
                    loadListener.onLoadMore(SmartRecyclerViewLayout.this, true);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (loadListener != null) {
                    loadListener.onLoadMore(SmartRecyclerViewLayout.this, false);
                }
            }
        });
        setContentView(xRefreshView);
    }

    /** The list view used; subclasses may give a RecyclerView subclass. */
    protected RecyclerView newRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        this.adapter = adapter;
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** A row above the items that scrolls with them. */
    public void setHeaderView(View view) {
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        xRefreshView.setPullRefreshEnable(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        xRefreshView.setPullLoadEnable(enable);
    }

    /** Opens the refresh header and asks the listener for the first page. */
    public void startRefresh() {
        xRefreshView.startRefresh();
    }

    @Override
    public void stopRefresh() {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Ends refreshing and loading more and shows the list; a list with no rows and no header row
     * shows the empty view. The callers pass false (after a cached or a first page) and true (at
     * the end of an answer) alike after answers that may be empty, so the flag changes nothing.
     */
    @Override
    public void showData(boolean flag) {
        stopRefresh();
        showContentState(true);
    }

    @Override
    public void showFailure() {
        stopRefresh();
        showFailureState();
    }

    public void showEmpty() {
        stopRefresh();
        showEmptyState();
    }

    @Override
    protected void onRetry() {
        startRefresh();
    }

    @Override
    protected boolean hasNoData() {
        return headerView == null && (adapter == null || adapter.getAdapterItemCount() == 0);
    }
}
