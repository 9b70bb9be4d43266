package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * An XListView with loading, failure (tap to retry) and empty views. Pull-down and the end of the
 * list ask the DataLoadListener for data (isRefresh true, then false for each next page).
 */
public class ListViewLayout extends ListStateLayout implements DataListView {
    private final XListView listView;
    private DataListAdapter adapter;
    private DataLoadListener loadListener;
    private TabData tab;
    private boolean local;
    private boolean hasHeader;

    /** Inflated from a layout file. */
    public ListViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    /** topPadding / bottomPadding (px) keep the first and last rows clear of bars drawn over the list. */
    public ListViewLayout(Context context, AttributeSet attrs, int topPadding, int bottomPadding) {
        this(context, attrs, topPadding, bottomPadding, false, null);
    }

    /** With showDivider the rows are parted by a thin line (see setDividerPadding); module_data is not read here. */
    public ListViewLayout(Context context, AttributeSet attrs, int topPadding, int bottomPadding, boolean showDivider, Map<String, String> module_data) {
        super(context, attrs);
        listView = new XListView(context);
        listView.init(topPadding, bottomPadding);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (showDivider) {
            listView.setDivider(new ColorDrawable(Color.parseColor("#e5e5e5")));
            listView.setDividerHeight(1);
        } else {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (loadListener != null) {
                    loadListener.onLoadMore(ListViewLayout.this, true);
                }
            }

            @Override
            public void onLoadMore() {
                if (loadListener != null) {
                    loadListener.onLoadMore(ListViewLayout.this, false);
                }
            }
        });
        setContentView(listView);
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public XListView getListView() {
        return listView;
    }

    /** A row above the items that scrolls with them. */
    public void setHeaderView(View view) {
        listView.addHeaderView(view);
        hasHeader = true;
    }

    /** Shows the loading view and asks for the first page. */
    public void firstLoad() {
        showLoadingState();
        if (loadListener != null) {
            loadListener.onLoadMore(this, true);
        }
    }

    /** Opens the refresh header at height px while a refresh runs. */
    public void showRefreshProgress(int height) {
        listView.showRefreshing(height);
    }

    /** time: milliseconds since 1970 as text, shown as the last update time. */
    @Override
    public void setRefreshTime(String time) {
        String text;
        try {
            text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time.trim())));
        } catch (Exception e) {
            text = time;
        }
        listView.setRefreshTime(getContext().getString(R.string.widgets_list_last_update, text));
    }

    @Override
    public void updateRefreshTime() {
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        listView.setPullRefreshEnable(enable);
    }

    /**
     * Ends refreshing and loading more and shows the list; a list with no rows and no header row
     * shows the empty view. The callers pass false (after a cached or a first page) and true (at
     * the end of an answer) alike after answers that may be empty, so the flag changes nothing.
     */
    @Override
    public void showData(boolean flag) {
        listView.stopRefresh();
        listView.stopLoadMore();
        showContentState(true);
    }

    /** Shows the list alone. */
    public void showContentLayout() {
        showContentState(false);
    }

    @Override
    public void showFailure() {
        listView.stopRefresh();
        listView.stopLoadMore();
        showFailureState();
    }

    public void showEmpty() {
        listView.stopRefresh();
        listView.stopLoadMore();
        showEmptyState();
    }

    public LinearLayout getmRequestLayout() {
        return mRequestLayout;
    }

    public void setEmptyHeadImage(int resId) {
        setEmptyImageRes(resId);
    }

    public void setEmptyImage(int resId) {
        setEmptyImageRes(resId);
    }

    public void setEmptyText(String text) {
        setEmptyTextValue(text);
    }

    public void setEmptyTextColor(String color) {
        mEmptyText.setTextColor(Color.parseColor(color));
    }

    /** Height in px of the line between rows. */
    public void setDividerPadding(int height) {
        listView.setDividerHeight(height);
    }

    public void setModeBg(int color) {
        listView.setBackgroundColor(color);
    }

    @Override
    public TabData getTab() {
        return tab;
    }

    /** The tab this list shows, for tabbed lists. */
    public void setTab(TabData tab) {
        this.tab = tab;
    }

    /** True when the list is filled from local data only. */
    @Override
    public boolean isLocal() {
        return local;
    }

    @Override
    protected void onRetry() {
        if (loadListener != null) {
            loadListener.onLoadMore(this, true);
        }
    }

    @Override
    protected boolean hasNoData() {
        return !hasHeader && (adapter == null || adapter.getCount() == 0);
    }
}
