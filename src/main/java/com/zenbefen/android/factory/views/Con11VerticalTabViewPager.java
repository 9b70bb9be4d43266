/*
 * Places a Con11VerticalTabLayout beside a ListViewLayout and an empty-state view, and caches list
 * data per column id. showData wires the tab selection callback. A column with no cached data, one
 * marked by refreshColumn, or one for which Contribute11SubUtil.isMySubscribe is true is passed to
 * the outer ILoadListData listener for loading; any other column shows its cached list at once.
 * The caller returns results through callBackListData, which caches them and displays them only if
 * that column is still selected. setTags and setOnLoadListDataListener must be called before
 * showData, because showData immediately selects the first tab and requests its data.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.Contribute11SubscribeBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Contribute11SubUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Con11VerticalTabViewPager extends LinearLayout {
    private ListViewLayout mListView;
    private Con11VerticalTabLayout tabLayout;
    private Context mContext;
    private List<TagBean> tagBeans;
    private DataListAdapter adapter;
    private Map<String, String> module_data;
    private Con11VerticalTabLayout.ILoadListData listener;
    /**
     * Cache keyed by column id. A missing or null value means the column is not loaded, while an
     * empty list means it was loaded and has no items.
     */
    private Map<String, ArrayList<Contribute11SubscribeBean>> subscribeMaps = new HashMap<>();//里面存所有订阅地数据
    /**
     * Column id whose next selection must bypass the cache; callBackListData clears it when that
     * column's data arrives.
     */
    private String refreshColumnId = "";
    private View emptyLayout;
    /**
     * Id of the column last selected in the tabs; callBackListData caches results for other
     * columns but does not display them.
     */
    String current = "";

    public Con11VerticalTabViewPager(Context context) {
        super(context);
        initView(context);
    }

    public Con11VerticalTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);

        tabLayout = new Con11VerticalTabLayout(context);
        tabLayout.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(tabLayout, params);

        // The list takes the space next to the tabs; emptyLayout is a third child, shown in place
        // of the list when a "my subscribe" column is empty.
        mListView = new ListViewLayout(context,null,0,0);
        addView(mListView);

        emptyLayout = LayoutInflater.from(mContext).inflate(R.layout.contribute_style11_subscribe_empty,null);
        emptyLayout.setVisibility(View.GONE);
        mListView.setModeBg(Color.parseColor("#FFFFFFFF"));
        LinearLayout.LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(emptyLayout, params1);
    }

    public ListViewLayout getListView() {
        return mListView;
    }
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setTags(List<TagBean> tagBeans) {
        this.tagBeans = tagBeans;
    }

    public void showData() {

        tabLayout.setTags(tagBeans);
        tabLayout.setModule_data(module_data);
        // The adapter is read once here, so the list should already have its adapter before
        // showData runs.
        adapter = mListView.getAdapter();
        tabLayout.setOnLoadListDataListener(new Con11VerticalTabLayout.ILoadListData() {
            @Override
            public void loadListData(String column_id) {
                // current is updated first, so a late result for the previously selected column is
                // not shown.
                current = column_id;
                // The outer listener's changeColumn is told about every selection, whether or not
                // it is then served from the cache.
                if (Con11VerticalTabViewPager.this.listener != null) {
                    Con11VerticalTabViewPager.this.listener.changeColumn(column_id);
                }

                //我的订阅 刷新的话走网络，非刷新状态并且有缓存数据直接取缓存
                if(subscribeMaps.get(column_id) == null
                        || TextUtils.equals(refreshColumnId, column_id)
                        || Contribute11SubUtil.isMySubscribe(column_id)){

                    // The list's request view is shown while the outer listener loads. Returning
                    // here keeps any stale cached list from being displayed meanwhile.
                    Util.setVisibility(mListView.getmRequestLayout(), View.VISIBLE);
                    if(listener != null){
                        listener.loadListData(column_id);
                    }

                    return;
                }

                // Cache hit: e.g. switching back to a column loaded earlier with 5 items refills
                // the adapter with those 5, scrolls to the top and shows the list with no request.
                // A cached empty list shows the list's own empty style.
                if (adapter != null) {
                    if (!adapter.isEmpty()) {
                        adapter.clearData();
                    }
                    if (subscribeMaps.get(column_id) != null && subscribeMaps.get(column_id).size() != 0) {
                        ArrayList<Contribute11SubscribeBean> list = subscribeMaps.get(column_id);
                        adapter.clearData();
                        adapter.appendData(list);
                        mListView.showData(true);
                        mListView.getListView().setSelection(0);
                        showConentLayout();
                    } else {
                        showListEmptyLayout();
                    }
                }
            }

            @Override
            public void changeColumn(String column_id) {

            }
        });
        tabLayout.show();
    }

    public void callBackListData(String column_id, ArrayList<Contribute11SubscribeBean> list) {
        // Results are cached before the current-column check, so data for a column the user has
        // already left is ready when it is selected again.
        subscribeMaps.put(column_id, list);
        if (!current.equals(column_id)) {
            return;
        }

        if (adapter != null) {
            adapter.clearData();
            adapter.appendData(list);
            mListView.showData(true);
            mListView.getListView().setSelection(0);
        }
        //我的订阅没有数据展示空视图
        if (list == null || list.size() == 0) {
            if (Contribute11SubUtil.isMySubscribe(column_id)) {
                showMyEmptyLayout();
            } else {
                showListEmptyLayout();
            }
        } else {
            showConentLayout();
        }

        // A refresh mark applies once. After the refreshed column's data arrives, later selections
        // of that column use the cache again.
        if(TextUtils.equals(column_id, refreshColumnId)){
            refreshColumnId ="";
        }

    }

    /**
     * 刷新我的订阅 list
     * @param postion
     */
    public void updateMyData(int postion){
        // Removes the item at postion from the cached list under key "-1" by changing that list in
        // place, then stores the same list again. postion must be a valid index, or
        // ArrayList.remove throws; the adapter is not redrawn here.
        if(subscribeMaps.get("-1") != null){
            ArrayList<Contribute11SubscribeBean> list = subscribeMaps.get("-1");
            list.remove(postion);
            subscribeMaps.put("-1", list);
        }
    }

    /**
     * Marks a column so that its next selection in the tabs reloads through the listener instead
     * of using the cache.
     */
    public void refreshColumn(String column){
        this.refreshColumnId = column;
    }

    public void setOnLoadListDataListener(Con11VerticalTabLayout.ILoadListData listener) {
        this.listener = listener;
    }


    /**
     * Hides emptyLayout and switches the list to its content state.
     */
    private void showConentLayout() {
        Util.setVisibility(emptyLayout, View.GONE);
        Util.setVisibility(mListView, View.VISIBLE);
        mListView.showContentLayout();
    }

    /**
     * 我的订阅空视图
     */
    public void showMyEmptyLayout() {
        // Swaps the list out for emptyLayout, unlike showListEmptyLayout, which keeps the list
        // visible.
        Util.setVisibility(emptyLayout, View.VISIBLE);
        if(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){

        }
        Util.setVisibility(mListView, View.GONE);
    }

    /**
     * 这个是list的空样
     */
    private void showListEmptyLayout(){
        Util.setVisibility(emptyLayout, View.GONE);
        Util.setVisibility(mListView, View.VISIBLE);
        mListView.showEmpty();
    }
    /**
     * Shows the list's failure state and leaves emptyLayout's visibility as it is.
     */
    public void showFailureLayout() {
        Util.setVisibility(mListView, View.VISIBLE);
        mListView.showFailure();
    }
}
