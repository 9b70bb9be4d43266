/*
 * Shows a paged list of live channels, optionally split into column tabs, and keeps that list's
 * rows in step with audio playback. On start, loadTab shows any cached column list, then requests
 * the columns again and hands the reply to tab_handler, which builds the tabs and shows the list
 * view. The list view calls back into onLoadMore (as DataLoadListener) to fill each tab's adapter,
 * first from the database cache and then from the network. The dataIsInView flag, set by the first
 * network list reply, decides whether startup loading and cache reads still run. Audio broadcasts,
 * resume and column-refresh events redraw or reload the list.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.LiveDataListTwo;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModLiveStyle2Fragment extends BaseSimpleFragment implements DataLoadListener {
    private BaseDataList dataView;
    private DataListView xListLayout = null;
    /**
     * Starts false and is set true only in the finally block of a network list reply, even if
     * parsing failed; until then onStart reloads tabs, loadTab reads the cached tabs, and onResume
     * skips redrawing.
     */
    private boolean dataIsInView;
    private ArrayList<TagBean> tag_list;// 频道列表

    /**
     * Parsed from the "columnIndex" argument; a missing argument gives 0, and a non-numeric value
     * or null arguments leave it at 0 because the exception is swallowed.
     */
    private int columnIndex;// 栏目下标

    /**
     * Registered in getContentView and unregistered and cleared in onDestroy, so the null check
     * there also covers a view that was never created.
     */
    private AudioStateReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events arrive in onEventMainThread until onDestroy unregisters this fragment.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {

        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);

        // The openColumn setting decides whether the list shows a column bar; loadTab and
        // tab_handler read the same setting before they build tabs.
        dataView = new LiveDataListTwo(mContext, module_data, actionBar, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")));
        dataView.setDataLoadListener(this);
        // Inserted at index 0 so it is drawn beneath the layout's other children.
        mContentView.addView(dataView.getView(), 0);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));

        // 注册广播接收 用户刷新播放试图
        receiver = new AudioStateReceiver();
        // The action is the app's package name plus ".media.state", and the receiver is local, so
        // only broadcasts sent inside this app reach it.
        IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);

        try {
            columnIndex = Integer.valueOf(getArguments().getString("columnIndex", "0"));
        } catch (Exception e) {
        }

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // Waits 500 ms before loading tabs; each start before the first network reply
            // schedules another load.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadTab(false);
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final LiveTypeTwoAdapter adapter = (LiveTypeTwoAdapter) xListLayout.getAdapter();
        // The page value is an item offset: a refresh asks for offset 0, and a load-more with 20
        // rows already shown asks for &offset=20.
        int page = 0;
        if (!isRefresh) {
            page = adapter.getCount();
        }
        TabData tab = xListLayout.getTab();
        String nid = "";
        // A tab titled "NO" stands for the single list without columns, so no node_id is sent; any
        // other tab carries its TagBean, whose id filters the channels.
        if (!"NO".equals(tab.getTitle())) {// 表示有设置栏目
            nid = "&node_id=" + ((TagBean) tab.getTag()).getId();
        }

        final String url = ConfigureUtils.getUrl(api_data, "channel") + "&offset=" + page + nid;

        // Cached rows are shown only when refreshing into an empty list. The cache key is the full
        // URL, so each column has its own cached first page.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean liveDb = Util.find(fdb, DBListBean.class, url);
            if (liveDb != null) {
                ArrayList<LiveBean> list = LiveJsonParse.getLiveData(liveDb.getData());
                adapter.clearData();
                xListLayout.setRefreshTime(liveDb.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }

        // A list that reports itself local stops here and shows only what the cache gave it.
        if (xListLayout.isLocal())
            return;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // When the reply is invalid, a refresh empties the list and a load-more keeps
                    // its rows; the finally block still shows the list and sets dataIsInView.
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        if (isRefresh) {//刷新失败
                            adapter.clearData();
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only offset-0 replies are saved, matching the refresh-only cache lookup
                        // above.
                        Util.save(fdb, DBListBean.class, result, url);
                    }

                    // 更新操作
                    ArrayList<LiveBean> list = LiveJsonParse.getLiveData(result);
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            // An empty load-more page only shows a toast; an empty refresh leaves
                            // the current rows in place.
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(list);
                    }
                    // Further paging stays on only while a page is full; a page with fewer items
                    // than Variable.DEFAULT_COUNT, including an empty one, turns it off.
                    xListLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT ? true : false);
                } catch (Exception e) {
                } finally {
                    dataIsInView = true;
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // A request error shows the failure state; the toast appears only when the device
                // is connected, so offline failures stay silent.
                xListLayout.showFailure();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    public void loadTab(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "channel_node");
        // The cached column list is used only before the first network data is shown. It calls
        // show(true), while the network path in tab_handler calls show(false).
        if (!dataIsInView) {
            DBListBean tagBean = Util.find(fdb, DBListBean.class, url);
            if (tagBean != null) {
                try {
                    tag_list = JsonUtil.getTagBeanList(tagBean.getData());
                    if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))) {// 表示有设置栏目
                        if (tag_list != null && tag_list.size() > 0) {
                            ArrayList<TabData> tabList = new ArrayList<>();
                            for (int i = 0; i < tag_list.size(); i++) {
                                tabList.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                            }
                            dataView.setTabs(tabList);
                        }
                    }
                    dataView.show(true);
                } catch (Exception e) {
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }

        // The column request always goes out, cache or not, and its outcome arrives in
        // tab_handler.
        loadData(url, tab_handler, 0);

        // Runs 200 ms later so the pager has pages to select. A refresh from an event also reloads
        // the current list through LiveDataListTwo, the type dataView is created as.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                dataView.getViewPager().setCurrentItem(columnIndex);// 在adapter加上数据后再加载
                if (isRefresh) {
                    ((LiveDataListTwo) dataView).onRefresh();
                }
            }
        }, 200);
    }

    /**
     * For what 0, it parses the columns, builds tabs if the column bar is on, and shows the list,
     * or shows a toast when there are no columns; loading and failure layouts are hidden either
     * way. For what 1, it keeps any columns already loaded from cache and shows the failure layout
     * only when none exist.
     */
    Handler tab_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        tag_list = JsonUtil.getTagBeanList(msg.obj.toString());
                        if (tag_list != null && tag_list.size() != 0) {
                            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))) {// 表示有设置栏目
                                ArrayList<TabData> tabList = new ArrayList<>();
                                for (int i = 0; i < tag_list.size(); i++) {
                                    tabList.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                                }
                                dataView.setTabs(tabList);
                            }
                            dataView.show(false);
                        } else {
                            showToast(getString(R.string.live_no_column_data), 0);
                        }
                    } catch (Exception e) {
                    } finally {
                        mRequestLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (tag_list != null && tag_list.size() != 0) {
                        dataView.show(false);
                    } else {
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        if (dataIsInView) {
            // On return to the page, the visible list is redrawn so its rows match the current
            // audio state.
            xListLayout = (DataListView) dataView.getCurrentListViewLayout();
            if (xListLayout != null) {
                ((LiveTypeTwoAdapter) xListLayout.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
        EventUtil.getInstance().unregister(this);

    }

    @Override
    public void left2Right() {

    }

    /**
     * Redraws the visible list when a media-state broadcast arrives, but only while
     * AudioService.playing is true.
     */
    private class AudioStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (dataView != null) {
                xListLayout = (DataListView) dataView.getCurrentListViewLayout();
                if (xListLayout != null && AudioService.playing) {
                    ((LiveTypeTwoAdapter) xListLayout.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Both event signs with the "fresh_column_name" action reload the columns and refresh the
        // current list.
        if (EventUtil.isEvent(eventBean, "fresh_live_column_name_sign", "fresh_column_name")) {
            loadTab(true);
        } else if (EventUtil.isEvent(eventBean, "fresh_column_name_sign", "fresh_column_name")) {
            loadTab(true);
        }
    }
}
