package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.ListStateLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A RecyclerView inside an XRefreshView: pull down to refresh, scroll to the end to load more
 * (both reach the RecyclerDataLoadListener, with isRefresh true and false), an optional header
 * row, and loading, failure and empty views. A vertical LinearLayoutManager is set by default.
 */
public class RecyclerViewLayout extends ListStateLayout implements RecyclerListener {
    protected XRefreshView xRefreshView;
    protected RecyclerView recyclerView;
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener loadCall;
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = newRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRefreshView = new XRefreshView(context);
        xRefreshView.setContentView(recyclerView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                RecyclerViewLayout.this.onLoadMore(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                RecyclerViewLayout.this.onLoadMore(false);
            }
        });
        setContentView(xRefreshView);
    }

    /** The list view used; subclasses may give a RecyclerView subclass. */
    protected RecyclerView newRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public void setListLoadCall(RecyclerDataLoadListener loadCall) {
        this.loadCall = loadCall;
    }

    /** Asks the load listener for data now: the first page when isRefresh, else the next one. */
    public void onLoadMore(boolean isRefresh) {
        if (loadCall != null) {
            loadCall.onLoadMore(this, isRefresh);
        }
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public XRefreshView getxRefreshRecycleView() {
        return xRefreshView;
    }

    /** A row above the items that scrolls with them. */
    public void setHeaderView(View view) {
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        headerView = null;
        if (adapter != null) {
            adapter.removeHeaderView();
        }
    }

    public void setCustomLoadMoreView(View footer) {
        xRefreshView.setCustomFooterView(footer);
    }

    public void setPullRefreshEnable(boolean enable) {
        xRefreshView.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        xRefreshView.setPullLoadEnable(enable);
    }

    public void startRefresh() {
        xRefreshView.startRefresh();
    }

    public void startRefreshWithAnim() {
        xRefreshView.startRefresh();
    }

    public void stopRefresh() {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Ends refreshing and loading more and shows the list; a list with no rows and no header row
     * shows the empty view. The callers pass false (after a cached or a first page) and true (at
     * the end of an answer) alike after answers that may be empty, so the flag changes nothing.
     */
    public void showData(boolean flag) {
        stopRefresh();
        showContentState(true);
    }

    /** Shows the list, leaving a running refresh as it is. */
    @Override
    public void showSuccess() {
        showContentState(false);
    }

    public void showFailure() {
        stopRefresh();
        showFailureState();
    }

    public void showEmpty() {
        stopRefresh();
        showEmptyState();
    }

    public void setViewBackGround(int color) {
        recyclerView.setBackgroundColor(color);
    }

    public void setEmpty_Img(int resId) {
        setEmptyImageRes(resId);
    }

    public void setEmpty_tip(String tip) {
        setEmptyTextValue(tip);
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
