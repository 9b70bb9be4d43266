package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

/**
 * The SmartRecyclerViewLayout list (pull down to refresh, scroll to the end to load more, an
 * optional header row, loading, failure and empty views) for a BaseSimpleRecycleAdapter, whose
 * loads reach a RecyclerDataLoadListener (isRefresh true and false).
 */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {
    private RecyclerDataLoadListener loadCall;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(RecyclerDataLoadListener loadCall) {
        this.loadCall = loadCall;
    }

    /** Asks the load listener for data now: the first page when isRefresh, else the next one. */
    @Override
    public void onLoadMore(boolean isRefresh) {
        if (loadCall != null) {
            loadCall.onLoadMore(this, isRefresh);
        }
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return (BaseSimpleRecycleAdapter) adapter;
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

    public void startRefreshWithAnim() {
        xRefreshView.startRefresh();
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
}
