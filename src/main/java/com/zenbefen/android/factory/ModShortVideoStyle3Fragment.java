/*
 * Shows a pull-to-refresh list of short videos loaded from the "shortVideoList" API, and plays a
 * tapped video inline in a floating container over the list. getParams picks one of two loading
 * paths from data_mode. initView and initDbData build the adapter and fill it from a saved
 * response, and onLoadMore then pages either by item count and since_id or by server offsets with
 * de-duplication. One VideoPlayerOfRecyclerView is created on the first tap, reused after that,
 * fed with the RecyclerView's scroll events, and paused, stopped or destroyed along with the
 * fragment's lifecycle and visibility. Item exposure is timed per bean and reported once after at
 * least 500 ms on screen, and orientation or vertical full-screen changes toggle the list,
 * padding, action bar and main tabs.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3Adapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShortVideo3JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartCCRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements SmartRecyclerDataLoadListener so the refresh layout calls onLoadMore for both
 * pull-to-refresh and paging; the first load in initData also goes through onLoadMore.
 */
public class ModShortVideoStyle3Fragment extends ModShortVideoBaseFragment implements SmartRecyclerDataLoadListener {
    private SmartCCRecyclerViewLayout recyclerViewLayout;
    private ModShortVideoStyle3Adapter adapter;

    /**
     * Null until the first tap on a playable item, then reused for every later playback, so each
     * use is null-checked.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;

    /**
     * Tag of the last tapped item; its id is compared with the next tap to ignore a second tap on
     * a video that is already playing.
     */
    private ListVideoBean listVideoBean;

    private ViewGroup video_container;
    /**
     * Taken from the player on each new playback and fed by the RecyclerView scroll listener in
     * setListener, so the floating video can follow its row.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    /**
     * Set by initData; setUserVisibleHint only starts a load while this is still false.
     */
    private boolean dataIsInView;
    /**
     * Read from attrs/shortVideoList_isPlay with a default of "0", which gives false, and passed
     * to the adapter.
     */
    private boolean shortVideoList_isPlay;   //是否自动轮播
    private String channelTag;

    /**
     * Items parsed from the saved response in initDbData on the data_mode 2/3 path.
     */
    private ArrayList youLiaoDbNewItems;

    /**
     * Server offsets for the data_mode 2/3 path, kept apart for refresh and load-more; each starts
     * at "0" and is replaced only after a non-empty response.
     */
    private String refreshOffset = "0";
    private String loadMoreOffset = "0";
    /**
     * Key for the saved response on the data_mode 2/3 path, built as sign + column_id + channelTag
     * in initDbData before any load.
     */
    private String responseKey;
    private String data_mode;
    /**
     * True when data_mode is "2" or "3"; chooses loadDataFromNetForYouLiao over
     * loadDataFromNetForNormal.
     */
    private boolean isNetEasyData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread; onDestroy unregisters.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.short_video3_home_list_layout, null);
        // Order matters: initView creates the adapter and layout, initDbData fills the adapter
        // from saved data, initData starts a refresh that can replace those items, and setListener
        // needs the RecyclerView.
        initView();
        initDbData();
        initData();
        setListener();
        return mContentView;
    }

    @Override
    protected void getParams() {
        super.getParams();
        Bundle b = getArguments();
        if (b != null) {
            channelTag = b.getString("channelTag");
            data_mode = b.getString("data_mode");
            // Any other value, including null when the argument is absent, selects the normal
            // loading path.
            isNetEasyData = TextUtils.equals(data_mode, "2") || TextUtils.equals(data_mode, "3");
        }
    }

    private void initView() {
        recyclerViewLayout = (SmartCCRecyclerViewLayout) mContentView.findViewById(R.id.recycler_view_layout);
        video_container = (ViewGroup) mContentView.findViewById(R.id.video_container);
        recyclerViewLayout.setSmartRecycleDataLoadListener(this);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        shortVideoList_isPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shortVideoList_isPlay", "0"), false);
        moduleIsLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/moduleIsLevel2", "0"));
        adapter = new ModShortVideoStyle3Adapter(mContext, sign, api_data, shortVideoList_isPlay, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setPullLoadEnable(true);
        // Only a module that is not inside a more module and not shown from a list container
        // reserves menu space; menuActualHeight is used first, then menuHeight, then 0.
        if (!ConfigureUtils.isMoreModule(sign) && isFromListContainer != 1) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // menuHeight is in dp; for example, 50 becomes SizeUtils.dp2px(50) pixels of bottom
        // padding, keeping the last row above the menu.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
        //-----------------添加曝光统计(start)-----------------------
        recyclerViewLayout.getRecyclerView().setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int pos) {
                // pos is an adapter position; the bean index subtracts adapter.getStart(), so with
                // a start of 1, position 3 reads bean 2.
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean itemBean = adapter.getItemBean(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        // Records when the row appeared; only beans with a channelTag take part in
                        // exposure tracking.
                        itemBean.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean itemBean = adapter.getItemBean(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        // Reported at most once per bean and only after 500 ms: attached at 1000
                        // and detached at 1400 gives 400 and is skipped, while a detach at 1600
                        // gives 600 and is reported.
                        if (!itemBean.isExplosured() && duration >= 500L) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                            itemBean.setExplosured(true);
                        }
                    }
                }
            }
        });
        //-----------------添加曝光统计(end)-----------------------
    }

    private void initDbData() {
        if (isNetEasyData) {
            // loadDataFromNetForYouLiao saves under the same key, so this restores the last
            // non-empty page from that path.
            responseKey = sign + column_id + channelTag;
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, responseKey);
            if (dbListBean != null) {
                youLiaoDbNewItems = ShortVideo3JsonUtil.getShortVideoList(dbListBean.getData());
                ShortVideo3JsonUtil.offset = "0"; //重新加载数据后重置offset
                adapter.clearData();
                adapter.appendData(youLiaoDbNewItems);
                // Switches the layout to its loaded state so the saved items show before the
                // network refresh returns.
                recyclerViewLayout.showSuccess();
            }
        }
    }

    private void setListener() {
        // Scroll events reach the player only after a video has started, because
        // listScrollListener is set in imgListener.
        recyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player handles the rotation first, then the list layout is adjusted.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT: the list, menu padding and action
        // bar come back, and the containers are told to show their tabs again.
        if (newConfig.orientation == 1) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
            if (!TextUtils.isEmpty(infoContainerSign)) {
                // Posts 1 in portrait and 2 otherwise, both to the info container and, when that
                // container is not inside a more module, to the main tab bar.
                EventUtil.getInstance().post(infoContainerSign, "video_play_action", Integer.valueOf(1));
                if (!ConfigureUtils.isMoreModule(infoContainerSign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(1));
                }
            }
            // On a first-level module the player's back button is hidden in portrait and shown in
            // landscape.
            if (listVideoPlayer != null && !moduleIsLevel2) {
                listVideoPlayer.setForceHideTipBackBtn(true);
            }
            // The action bar returns only for a module that is not nested, matching the menu
            // padding rule in initView.
            if (!ConfigureUtils.isMoreModule(sign) && isFromListContainer != 1) {//判断非更多中的子模块
                actionBar.setHide_actionBar(false);
                actionBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Any non-portrait orientation hides the list and removes the padding; the action bar
            // is hidden whatever the nesting.
            Util.setVisibility(recyclerViewLayout, View.GONE);
            mContentView.setPadding(0, 0, 0, 0);
            if (!TextUtils.isEmpty(infoContainerSign)) {
                EventUtil.getInstance().post(infoContainerSign, "video_play_action", Integer.valueOf(2));
                if (!ConfigureUtils.isMoreModule(infoContainerSign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
                }
            }
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            if (listVideoPlayer != null && !moduleIsLevel2) {
                listVideoPlayer.setForceHideTipBackBtn(false);
            }
        }


    }


    /**
     * Handles taps on a playable item; the tapped view's tag carries the ListVideoBean to play.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {

            try {
                // A second tap on the same id while the player is playing is ignored, so playback
                // does not restart.
                if (listVideoBean != null && v.getTag() != null && v.getTag() instanceof ListVideoBean
                        && TextUtils.equals(listVideoBean.getId(), ((ListVideoBean) v.getTag()).getId())
                        && listVideoPlayer != null && listVideoPlayer.isPlaying()) {
                    //同一个视频正在播放时不再重复播放
                    LogUtil.d("列表播放同一个视频");
                    return;
                }

                // listVideoBean is replaced before the checks below, so a tag-less view leaves it
                // null.
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null) {
                    return;
                }

                // An item without a URL only shows a toast and leaves any current player
                // untouched.
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }

                // The single player is reused; calling onDestroy first ends the previous playback
                // before the new one is set up.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                Variable.InterceptSystemBackSign = sign;
                // The player is sized to the tapped view's measured width and height.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                // The cast requires the list to use a LinearLayoutManager.
                listVideoPlayer.setParams(video_container, (LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listVideoPlayer.setShowQuiet(false);
                if (!moduleIsLevel2) {
                    listVideoPlayer.setForceHideTipBackBtn(true);
                }
                // Both listeners are read again from the player on each playback, and the move
                // listener is handed to the refresh layout.
                listScrollListener = listVideoPlayer.getScrollListener();
                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                recyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
                // Inside a list container that has a containerSign, playback is attributed to the
                // container's sign; otherwise it uses this module's sign.
                if (!Util.isEmpty(containerSign) && isFromListContainer == 1) {
                    listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                } else {
                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                }
                // Moves the floating container over the tapped view.
                listVideoPlayer.startMoveFloatContainer(v, true);
                listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                // Play duration is reported when the player is destroyed. The listener reads the
                // bean that was set when this playback started.
                final ListVideoBean playingBean = listVideoBean;
                listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {

                    @Override
                    public void destory() {
                        //播放器销毁时上报播放时长
                        if (adapter != null && playingBean.getPosition() < adapter.getAdapterItemCount()) {
                            // playingBean.getPosition() is used as an index into
                            // adapter.getItems(), and the report is skipped when that index
                            // reaches the item count.
                            ShortVideo3Bean itemBean = adapter.getItems().get(playingBean.getPosition());
                            // The duration report is built from the item's ids plus the player's
                            // position at that moment.
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDuraContentParams(mContext, getCloudStatisticsShareBean(itemBean), String.valueOf(StatsEventType.duration)));
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Called by the player when vertical full screen starts or ends; the list is hidden while full
     * and shown again afterwards.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isFull) {
            if (isFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(recyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            }
        }
    };


    //视频播放上报
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        // Copies the item's identifiers and title into a report bean marked as content.
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setId(itemBean.getId());
        bean.setSite_id(itemBean.getSite_id());
        bean.setContent_id(itemBean.getContent_id());
        bean.setContent_fromid(itemBean.getContent_fromid());
        bean.setTitle(itemBean.getTitle());
        bean.setColumn_id(itemBean.getColumn_id());
        bean.setColumn_name(itemBean.getColumn_name());
        bean.setBundle_id(itemBean.getBundle_id());
        // Needs a live player: the position in milliseconds is divided by 1000 and truncated, so
        // 65432 ms becomes "65".
        bean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
        bean.setContent_type(String.valueOf(CloudContentType.content));
        return bean;
    }


    private void initData() {
        // Set before the outlink check, so an outlink page also counts as having data in view and
        // is not reloaded by setUserVisibleHint.
        dataIsInView = true;

        if (TextUtils.equals("mxu_outlink", mxu_params)) {
            //外链模式下不加载数据
            return;
        }

        // The first load is a refresh through the same entry point as pull-to-refresh.
        onLoadMore(recyclerViewLayout, true);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {

        // Chooses the loader on each call from the flag set in getParams.
        if (isNetEasyData) {
            loadDataFromNetForYouLiao(isRefresh);
        } else {
            loadDataFromNetForNormal(isRefresh);
        }
    }

    private void loadDataFromNetForNormal(final boolean isRefresh) {

        // Tells an existing player whether the coming reload is a refresh or a load-more.
        if (listVideoPlayer != null) {
            if (isRefresh) {
                listVideoPlayer.setRefreshIsDestory(true);
            } else {
                listVideoPlayer.setRefreshIsDestory(false);
            }
        }
        String url;
        Map<String, String> tempMap = new HashMap<>();
        // A refresh sends the first listed item's id as since_id when the list already has items.
        if (isRefresh) {
            if (adapter != null && adapter.getAdapterItemCount() > 0) {
                ShortVideo3Bean itemBean = adapter.getItems().get(0);
                if (!Util.isEmpty(itemBean.getId())) {
                    tempMap.put("since_id", itemBean.getId());
                }
            }
        }
        if (!isRefresh) {
            // Load-more pages by count: with 20 items listed, the request carries offset=20.
            tempMap.put("offset", "" + adapter.getAdapterItemCount());
        }
        // group is 0 for load-more, 1 for a refresh with items listed, and 2 for a refresh of an
        // empty list, such as the first load.
        String group = "0";
        if (!isRefresh) {
            group = "0";
        } else if (adapter.getAdapterItemCount() > 0) {
            group = "1";
        } else {
            group = "2";
        }
        tempMap.put("group", group);
        if (!TextUtils.isEmpty(column_id)) {
            tempMap.put("column_id", column_id);
        }
        // The full URL, including the mxu_params suffix, is also the key for the saved response.
        url = withMxuParams(ConfigureUtils.getUrl(api_data, "shortVideoList", tempMap));
        if (isRefresh) {
            try {
                //先从数据库取
                DBListBean mDBListBean = Util.find(fdb, DBListBean.class, url);
                // A saved response for this exact URL is shown at once while the request runs;
                // since since_id is in the URL, it matches only while the first item's id stays
                // the same.
                if (mDBListBean != null) {
                    ArrayList<ShortVideo3Bean> tempDBItems = ShortVideo3JsonUtil.getShortVideoList(mDBListBean.getData());
                    if (tempDBItems != null && tempDBItems.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(tempDBItems);
                    }
                    // showSuccess runs even when the saved data parses to an empty list.
                    recyclerViewLayout.showSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {

                    if (isRefresh) {
                        // Only refresh responses are saved, keyed by the request URL, and the list
                        // is cleared before the new items are appended.
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                        adapter.clearData();
                    }
                    ArrayList<ShortVideo3Bean> tempNewItems = ShortVideo3JsonUtil.getShortVideoList(response);
                    if (tempNewItems != null && tempNewItems.size() > 0) {
                        adapter.appendData(tempNewItems);
                    } else {
                        // An empty refresh leaves an empty list and skips the refresh count.
                        if (isRefresh) {
                            adapter.clearData();
                            recyclerViewLayout.showData(false);
                            return;
                        }
                    }
                    if (isRefresh) {
                        // The response's message field is shown as the refresh count text.
                        String refreshNum = getRefreshNum(response);
                        recyclerViewLayout.showRefreshNum(refreshNum);
                    }
                    recyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is listed; saved or earlier items
                // stay visible.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    // The connection toast is added only when the device is offline.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }

        });
    }


    private void loadDataFromNetForYouLiao(final boolean isRefresh) {
        Map<String, String> tempMap = new HashMap<>();

        // This path pages by server offsets instead of item counts, and each direction keeps its
        // own offset.
        if (isRefresh) {
            tempMap.put("offset", refreshOffset);
        } else {
            tempMap.put("offset", loadMoreOffset);
        }

        if (!Util.isEmpty(channelTag)) {
            tempMap.put("channelTag", channelTag);
        }

        // The device id from HogeNewsFeedUtil is sent only when it is not empty.
        if (!Util.isEmpty(HogeNewsFeedUtil.getUniqueIDImp(mContext))) {
            tempMap.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        }

        if (!Util.isEmpty(data_mode)) {
            tempMap.put("data_mode", data_mode);
        } else {
            // data_mode defaults to "3" when absent; platform is always "1".
            tempMap.put("data_mode", "3");
        }
        tempMap.put("platform", "1");

        // Same group rule as the normal path: 0 for load-more, 1 for a refresh with items, 2 for a
        // refresh of an empty list.
        String group = "0";
        if (!isRefresh) {
            group = "0";
        } else if (adapter.getAdapterItemCount() > 0) {
            group = "1";
        } else {
            group = "2";
        }

        tempMap.put("group", group);

        String url = withMxuParams(ConfigureUtils.getUrl(api_data, "shortVideoList", tempMap));

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<ShortVideo3Bean> youliaoNewItems = ShortVideo3JsonUtil.getShortVideoList(response);
                    if (youliaoNewItems != null && youliaoNewItems.size() > 0) {
                        // Only non-empty responses are saved under responseKey, so the saved entry
                        // is whichever page, refresh or load-more, came last.
                        Util.save(fdb, DBListBean.class, response, responseKey);
                        if (isRefresh) {
                            // ShortVideo3JsonUtil.offset is read right after parsing and kept as
                            // the offset for the next refresh request.
                            refreshOffset = ShortVideo3JsonUtil.offset;//更新offset
                            // A refresh merges the new items ahead of the remaining old ones, then
                            // replaces the list with that merge.
                            ArrayList youLiaoRefreshParseItems = getRefreshParseList(youliaoNewItems);
                            //下拉刷新清理老数据
                            adapter.clearData();
                            adapter.appendData(youLiaoRefreshParseItems);
                        } else {
                            loadMoreOffset = ShortVideo3JsonUtil.offset;//更新offset
                            // Load-more appends only the new items whose ids are not already
                            // listed.
                            ArrayList youLiaoLoadMoreParseItems = getLoadMoreParseList(youliaoNewItems);
                            adapter.appendData(youLiaoLoadMoreParseItems);
                        }
                    }

                    // Unlike the normal path, the refresh count and showData also run when the
                    // response is empty.
                    if (isRefresh) {
                        String refreshNum = getRefreshNum(response);
                        recyclerViewLayout.showRefreshNum(refreshNum);
                    }
                    recyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });

    }


    /**
     * 下拉刷新时去重：新数据放在前面，后接去掉重复项的已有数据
     *
     * @param refreshNewItems
     * @return
     */
    private ArrayList<ShortVideo3Bean> getRefreshParseList(ArrayList<ShortVideo3Bean> refreshNewItems) {
        // For each new item, every item with the same id is removed from the list returned by
        // adapter.getItems(); the result is the new items followed by the rest. Listed A,B,C and
        // new D,B give D,B,A,C.
        ArrayList<ShortVideo3Bean> refreshYouLiaoItems = new ArrayList<>();
        try {
            if (refreshNewItems != null && refreshNewItems.size() > 0) {
                if (adapter != null && adapter.getAdapterItemCount() > 0) {
                    for (int i = 0; i < refreshNewItems.size(); i++) {
                        ShortVideo3Bean temp1 = refreshNewItems.get(i);
                        Iterator<ShortVideo3Bean> iterator = adapter.getItems().iterator();
                        while (iterator.hasNext()) {
                            ShortVideo3Bean temp2 = iterator.next();
                            if (TextUtils.equals(temp1.getId(), temp2.getId())) {
                                iterator.remove();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshYouLiaoItems.addAll(refreshNewItems);
        refreshYouLiaoItems.addAll(adapter.getItems());
        return refreshYouLiaoItems;
    }

    /**
     * Removes from loadMoreNewItems every item whose id matches a listed item and returns that
     * same list; listed A,B and new B,C,D give C,D.
     */
    private ArrayList<ShortVideo3Bean> getLoadMoreParseList(ArrayList<ShortVideo3Bean> loadMoreNewItems) {
        try {
            ArrayList loadMoreYouliaoItems = new ArrayList();
            loadMoreYouliaoItems.addAll(loadMoreNewItems);
            if (loadMoreYouliaoItems != null && loadMoreYouliaoItems.size() > 0) {
                if (adapter != null && adapter.getAdapterItemCount() > 0) {
                    // Only listed items are compared, so duplicates within the new page itself are
                    // kept.
                    for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                        ShortVideo3Bean temp1 = adapter.getItems().get(i);
                        Iterator<ShortVideo3Bean> iterator = loadMoreNewItems.iterator();
                        while (iterator.hasNext()) {
                            ShortVideo3Bean temp2 = iterator.next();
                            if (TextUtils.equals(temp2.getId(), temp1.getId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadMoreNewItems;
    }

    /**
     * 获取刷新数
     */
    private String getRefreshNum(String response) {
        // Returns the empty string when the response is not a JSON object or the lookup throws.
        String num = "";
        try {
            JSONObject json = new JSONObject(response);
            num = JsonUtil.parseJsonBykey(json, "message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on becoming visible only if initData has not run and the list is empty.
        if (isVisibleToUser && !dataIsInView) {
            if (adapter != null && adapter.getAdapterItemCount() == 0) {
                initData();
            }
        }

        // Hiding the page reports pending exposures and ends playback.
        if (!isVisibleToUser) {
            calExplosure();
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Rows still on screen have not been detached, so their exposure is checked here
            // before the player pauses.
            calExplosure();
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // A RefreshData event for this sign refreshes only while the page is visible, scrolling to
        // the top first.
        if (EventUtil.isEvent(event, sign, Constants.RefreshData) && getUserVisibleHint()) {
            recyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
            recyclerViewLayout.autoRefresh();
        } else if (!TextUtils.isEmpty(containerSign)) {
            // Inside a container, a tab change to another sign stops playback and marks page
            // reporting hidden; a change back to containerSign marks it visible again.
            if (EventUtil.isEvent(event, infoContainerSign, "info_tab_change_action")) {
                // This local shadows the sign field and holds the selected tab's sign from the
                // event.
                String sign = (String) event.object;
                if (!TextUtils.equals(containerSign, sign)) {
                    if (listVideoPlayer != null) {
                        listVideoPlayer.onDestroy();
                    }
                    if (pageReportManager != null) {
                        pageReportManager.setUserVisibleHint(false);
                    }
                } else {
                    if (pageReportManager != null) {
                        pageReportManager.setUserVisibleHint(true);
                    }
                }
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The player is destroyed with the fragment, and the registration from onCreate is
            // dropped.
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-----------------------添加曝光统计(start)-------------------*/
    public void calExplosure() {
        // Does nothing before initView has created the layout.
        if (recyclerViewLayout == null) {
            return;
        }
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager();
            // Visible adapter positions are shifted by adapter.getStart() to bean indexes;
            // positions 2 to 5 with a start of 1 check beans 1 to 4.
            int endIndex = layoutManager.findLastVisibleItemPosition() - adapter.getStart();
            for (int j = layoutManager.findFirstVisibleItemPosition() - adapter.getStart(); j <= endIndex; j++) {
                ShortVideo3Bean itemBean = adapter.getItemBean(j);
                if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                    long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                    // Same once-only, 500 ms rule as the detach callback, measured up to now.
                    if (!itemBean.isExplosured() && duration >= 500L) {
                        HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                        itemBean.setExplosured(true);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /*-----------------------添加曝光统计(end)-------------------*/

    private String withMxuParams(String url) {
        // With no mxu_params the URL is returned unchanged.
        if (Util.isEmpty(mxu_params)) {
            return url;
        }
        // Appends mxu_params as extra query text without doubling a leading &: "u?a=1" with "b=2"
        // or "&b=2" both give "u?a=1&b=2".
        return mxu_params.startsWith("&") ? url + mxu_params : url + "&" + mxu_params;
    }
}
