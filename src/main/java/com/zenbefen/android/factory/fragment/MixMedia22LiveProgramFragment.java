/*
 * Shows a live channel's program schedule: a vertical day list on the left (tomorrow, today,
 * yesterday, then older MM-dd dates) and, stacked on the right, one program list page per day, of
 * which only the selected one is visible. Pages are keyed by a zone number equal to 1 minus the
 * day's list index, so tomorrow is 1, today 0 and yesterday -1, and that zone is sent with each
 * program request. Opening a day that has not loaded yet posts a delayed message that shows cached
 * programs from the database first and then requests fresh ones. setProgramData builds the page
 * adapter, highlights the current program and hands it to the interactive listener for playback.
 * setlive5ProgramParams can arrive before or after the views exist; when it comes first, isLoad
 * records the pending load and getContentView runs it once the views are built.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixMedia22LiveDataAdapter;
import com.zenbefen.android.factory.adapter.MixMedia22LiveProgramAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.listener.MixMedia22DataClickListsener;
import com.zenbefen.android.factory.listener.MixMedia22LiveInteractiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixMedia22LiveJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the day list's click callback, so click receives the list index of the tapped day.
 */
public class MixMedia22LiveProgramFragment extends BaseSimpleFragment implements MixMedia22DataClickListsener {
    private MixMedia22LiveInteractiveListener mMixMedia22LiveInteractiveListener;

    public MixMedia22LiveProgramFragment() {
    }

    private boolean isAudio = false;
    private MixMedia22LiveDataAdapter dataAdapter;
    private RecyclerView week_recycleview;
    private FrameLayout right_content;
    private Bundle bundle;
    private String moduleId;
    /**
     * Row of the current or selected program in a day's list: taken from the parser after each
     * load, then moved by a matching play_id or by a tap.
     */
    private int nowPosition = 0;
    /**
     * Zone of the selected day: 0 is today, 1 tomorrow, and negative values earlier days; loadData
     * may recompute it from data.
     */
    private int day = 0;
    private String channel_name = "";
    private boolean isFromOrder;
    /**
     * Adapter and row last highlighted by setAdapterPoition, used to clear the old highlight and
     * to scroll back to that row when its day is shown again.
     */
    private MixMedia22LiveProgramAdapter oldAdapter;
    private int oldPosition;

    /**
     * List views and progress layouts are keyed by zone (1 minus the day index), not by index;
     * mAdapterMap uses the same keys but holds an adapter only after that zone's programs have
     * loaded.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    private SparseArray<MixMedia22LiveProgramAdapter> mAdapterMap = new SparseArray<>();
    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();
    /**
     * Day labels for the left list, index-aligned with datas and viewList.
     */
    private ArrayList dataList = new ArrayList();
    private List<View> viewList = new ArrayList<>();
    private boolean isFirst;
    private String play_id;
    private String id;
    /**
     * Turns false when loadData runs before the views exist, so that getContentView performs the
     * deferred load.
     */
    private boolean isLoad = true;
    /**
     * yyyy-MM-dd date for each day index, used to match the data argument to a day and to tag each
     * program adapter with its date.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private String data;
    private boolean isDetailDB;
    private String save_time;

    public MixMedia22LiveProgramFragment(String data) {
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
            moduleId = bundle.getString("module_id");
        } else {
            bundle = new Bundle();
        }

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only once and reused; later calls only detach it from its old parent,
        // because a view can have only one parent.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_program_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initLeftView();
            // A window of 168 hours gives 168 / 24 = 7 day pages.
            setTagData("168");
            if (!isLoad) {
                loadData();
            }
            EventUtil.getInstance().register(this);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }


    public void setlive5ProgramParams(String channel_name, String id, String play_id, boolean isFromOrder, String data, boolean isFirst, boolean isAudio, int day, boolean isDetailDB) {
        this.channel_name = channel_name;
        this.id = id;
        this.isAudio = isAudio;
        this.isFirst = isFirst;
        this.play_id = play_id;
        this.isFromOrder = isFromOrder;
        this.data = data;
        this.day = day;
        this.isDetailDB = isDetailDB;
        loadData();
    }

    public void setLiveInteractiveListener(MixMedia22LiveInteractiveListener listener) {
        mMixMedia22LiveInteractiveListener = listener;
    }

    private void initLeftView() {
        week_recycleview = mContentView.findViewById(R.id.week_recycleview);
        dataAdapter = new MixMedia22LiveDataAdapter();
        dataAdapter.setCityClickListsener(this);
        week_recycleview.setAdapter(dataAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        week_recycleview.setLayoutManager(linearLayoutManager);
    }

    /**
     * 设置标签
     */
    private void setTagData(String save_time) {
        long nowTime = 0;
        // An empty value, or any window under 72 hours, gives three days, so the tomorrow, today
        // and yesterday labels always exist.
        if (TextUtils.isEmpty(save_time)) {
            num = 3;
        } else {
            num = Integer.parseInt(save_time) / 24;
            if (num < 3) {
                num = 3;
            }
        }


        for (int i = 0; i < num; i++) {
            // Index 0 is now plus one day (tomorrow), index 1 is now, and each later index is one
            // more day back; for example, index 4 is three days ago and gets an MM-dd label.
            nowTime = System.currentTimeMillis() - (i - 1) * 24 * 60 * 60 * 1000;
            if (i == 0) {
                dataList.add("明天");
            } else if (i == 1) {
                dataList.add("今天");
            } else if (i == 2) {
                dataList.add("昨天");
            } else {
                dataList.add(DataConvertUtil.timestampToString(nowTime, "MM-dd"));
            }

            datas.add(DataConvertUtil.timestampToString(nowTime, "yyyy-MM-dd"));
        }

        dataAdapter.appendData(dataList);
        // Pages are built after the labels so that there is one page per label.
        initRightView();
    }

    private int num;

    private void initRightView() {
        right_content = mContentView.findViewById(R.id.program_layout);
        mListMap.clear();
        mAdapterMap.clear();
        mRequestLayoutMap.clear();
        viewList.clear();
        right_content.removeAllViews();

        // With 7 days, indexes 0 to 6 map to zones 1 to -5; every page starts hidden until
        // showViews picks one.
        for (int i = 0; i < dataList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_detail_pager, null);
            XListView mListView = view.findViewById(R.id.wxlive_list_view);
            mListView.init(0, 0);
            initBaseViews(view);
            LinearLayout request_layout = view.findViewById(R.id.request_layout);
            view.setVisibility(View.GONE);
            viewList.add(view);
            right_content.addView(view);
            mListMap.put(1 - i, mListView);
            mRequestLayoutMap.put(1 - i, request_layout);
        }
    }

    private void loadData() {
        // Both the pages and the day adapter must exist; otherwise the call is remembered through
        // isLoad and repeated from getContentView.
        if (mListMap == null || mListMap.size() == 0) {
            isLoad = false;
            return;
        }

        if (dataAdapter == null) {
            isLoad = false;
            return;
        }

        // Clearing every adapter makes the selected zone reload for the new channel parameters
        // instead of reusing old rows.
        mAdapterMap.clear();
        // A date string in data overrides the day argument: a match at datas index 2 gives day = 1
        // - 2 = -1 (yesterday).
        if (!TextUtils.isEmpty(data)) {
            for (int i = 0; i < datas.size(); i++) {
                String date = datas.get(i);
                if (TextUtils.equals(data, date)) {
                    day = 1 - i;
                    break;
                }
            }
        }
        // The zone is turned back into an index for the visible page and the left-list highlight.
        showViews(1 - day);
        dataAdapter.setSelected(1 - day);

        // An unloaded zone is fetched after 500 ms through mLoadDataHandler, with the zone as the
        // message's what; a loaded zone only scrolls back to the highlighted row if that highlight
        // belongs to it.
        if (mAdapterMap.get(day) == null) {
            mLoadDataHandler.sendEmptyMessageDelayed(day, 500);
        } else {
            if (oldAdapter != null && oldAdapter == mAdapterMap.get(day)) {
                if (mListMap.get(day) != null) {
                    mListMap.get(day).setSelection(oldPosition);
                }
            }
        }
    }


    /**
     * Runs on the thread that created the fragment; msg.what carries the zone to load, which may
     * be negative.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e(System.currentTimeMillis() + "");
            getProgramDataFromDB(msg.what);

        }
    };

    private void getProgramDataFromDB(final int zone) {
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + id + "&zone=" + zone;
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        // A cached list is shown at once and marked as database data; the network request below is
        // always made afterwards, and its result replaces the cached page.
        if (dbListBean != null) {
            requestLayout.setVisibility(View.GONE);
            setProgramData(url, dbListBean.getData(), zone, true);
        }
        getProgramData(zone);
    }


    private void getProgramData(final int zone) {
        LogUtil.e(System.currentTimeMillis() + "");
        // Uses the same URL as the cache lookup, so the saved response is found under this key
        // later.
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + id + "&zone=" + zone;
        final LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.e(System.currentTimeMillis() + "");
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (!Util.isEmpty(response)) {
                    // A non-empty response is saved before it is displayed, so later cache reads
                    // and failure fallbacks can use it.
                    Util.save(fdb, DBListBean.class, response, url);
                    setProgramData(url, response, zone, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                // A toast appears only while the device reports a connection; the cached copy, if
                // there is one, is then shown again as database data.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    setProgramData(url, dbListBean.getData(), zone, true);
                }
            }
        });
    }

    private void setProgramData(String url, String json, final int zone, final boolean isDB) {
        LogUtil.e(System.currentTimeMillis() + "");
        final XListView mListView = mListMap.get(zone);
        // A zone with no page is ignored.
        if (mListView == null) {
            return;
        }
        final ArrayList<PlayBean> dataList = MixMedia22LiveJsonParse.parseJsonPlayData(json);
        // An empty or unparsable list leaves the page unchanged, and no adapter is stored for the
        // zone.
        if (dataList != null && dataList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            final MixMedia22LiveProgramAdapter adapter = new MixMedia22LiveProgramAdapter(mContext, sign, moduleId, mDataRequestUtil, dataList, isAudio, id);
            // Tags the adapter with its day's date; for example, zone -1 maps to datas index 2.
            if ((1 - zone) < datas.size()) {
                adapter.setDatas(datas.get(1 - zone));
            }
            mAdapterMap.put(zone, adapter);
            mListView.setAdapter(adapter);
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(false);
            // The default row is the value the parser left in its static nowPosition during this
            // parse.
            nowPosition = MixMedia22LiveJsonParse.nowPosition;
            // On the first audio load, the program at the default row becomes the stored
            // live_play_id, and any exception such as a bad index is swallowed; otherwise, a
            // non-empty play_id found in the list moves nowPosition to that row.
            if (isFirst && isAudio) {
                isFirst = false;
                try {
                    mSharedPreferenceService.put("live_play_id", dataList.get(nowPosition).getId());
                    play_id = dataList.get(nowPosition).getId();
                } catch (Exception e) {
                }

            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    PlayBean playBean = dataList.get(i);
                    if (!TextUtils.isEmpty(play_id) && TextUtils.equals(play_id, playBean.getId())) {
                        nowPosition = i;
                        break;
                    }
                }
            }
            if (isAudio) {

                // In audio mode a row is selected only for the selected day and only when this
                // channel is the one saved as live_play_chinnal_id; the zone is then saved as
                // live_play_zone.
                if (zone == day && id.equals(mSharedPreferenceService.get("live_play_chinnal_id", ""))) {
                    setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
                    mSharedPreferenceService.put("live_play_zone", day);
                    mListView.setSelection(nowPosition);
                    PlayBean bean = null;
                    if(nowPosition < dataList.size()){
                        bean = dataList.get(nowPosition);
                    }
                    if (bean != null) {
                        // Program text and tracking run only on the network pass, so a cache pass
                        // followed by a network pass does not repeat them, while playback is
                        // handed over on both passes.
                        if (!isDB) {
                            mMixMedia22LiveInteractiveListener.setProgramText(channel_name, bean.getTheme());
                            track(bean);
                        }
                        mMixMedia22LiveInteractiveListener.loadVideoHandler(dataList, nowPosition);
                    }
                }
            } else {
                if (zone == day) {
                    setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
                    mListView.setSelection(nowPosition);
                    PlayBean bean = null;
                    if(nowPosition < dataList.size()){
                        bean = dataList.get(nowPosition);
                    }
                    if (bean != null) {
                        if (!isDB) {
                            track(bean);
                        }
                        mMixMedia22LiveInteractiveListener.loadVideoHandler(dataList, nowPosition);
                    }
                }
            }

            // When the fragment is opened from an order, fresh data that is neither cached nor
            // detail-cached also starts the current program directly.
            if (isFromOrder && !isDB && !isDetailDB) {
                if (nowPosition < dataList.size()) {
                    track(dataList.get(nowPosition));
                    mMixMedia22LiveInteractiveListener.loadVideoHandler(dataList.get(nowPosition));
                }
            }

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows shift adapter positions; a tap on a header gives a negative
                    // value and is ignored.
                    position -= mListView.getHeaderViewsCount();
                    if (position < 0) {
                        return;
                    }
                    try {
                        PlayBean catInfo = (PlayBean) mAdapterMap.get(zone).getItem(position);
                        if ("1".equals(catInfo.getZhi_play())) {
                            catInfo.setLive(true);
                        } else {
                            catInfo.setLive(false);
                        }
                        String date = catInfo.getDates() + " " + catInfo.getStart_time();

                        // Programs with display "0" do nothing when tapped, and so does any
                        // program for which compareTime reports true when its start time is
                        // compared with now.
                        if ("0".equals(catInfo.getDisplay())) {
                            return;
                        }
                        if (DataConvertUtil.compareTime(DataConvertUtil.formatTime(date, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                            return;
                        }
                        mMixMedia22LiveInteractiveListener.setProgramText(channel_name, catInfo.getTheme());
                        mMixMedia22LiveInteractiveListener.loadVideoHandler(catInfo);

                        // In audio mode, the tapped day and row become the current selection and
                        // are saved to preferences.
                        if (isAudio) {
                            day = zone;
                            nowPosition = position;
                            mSharedPreferenceService.put("live_play_id", catInfo.getId());
                            mSharedPreferenceService.put("live_play_zone", day);
                        }
                        mMixMedia22LiveInteractiveListener.loadVideoHandler(mAdapterMap.get(zone).getItems(), position);
                        setAdapterPoition(mAdapterMap.get(zone), zone, position);
                        track(catInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Keeps one highlighted row across all day pages: the previous adapter is reset to -1 before
     * the new row is set.
     */
    private void setAdapterPoition(MixMedia22LiveProgramAdapter adapter, int zone, int position) {
        if (oldAdapter != null) {
            oldAdapter.setSelected(-1);
        }
        adapter.setSelected(position);
        oldAdapter = adapter;
        oldPosition = position;
    }

    private void track(PlayBean bean) {
        if (bean == null) {
            return;
        }
        // A live program (zhi_play "1") gets only the channel fields; other programs also get
        // their theme and start time.
        boolean isLive = "1".equals(bean.getZhi_play()) ? true : false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", bean.getChannel_id());
            jsonObject.put("channel_name", bean.getName());
            if (!isLive) {
                jsonObject.put("program_name", bean.getTheme());
                jsonObject.put("time_pos", bean.getStart_time());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 控制显示哪个view
     */
    private void showViews(int position) {
        // position is a day index, not a zone.
        for (int i = 0; i < viewList.size(); i++) {
            if (i == position) {
                viewList.get(i).setVisibility(View.VISIBLE);
            } else {
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void click(final int position) {

        // A tap on day index 0 works on zone 1 and one on index 2 works on zone -1; otherwise it
        // follows the same load-or-scroll rule as loadData.
        if (mAdapterMap.get(1 - position) == null) {
            mLoadDataHandler.sendEmptyMessageDelayed(1 - position, 500);
        } else {
            if (oldAdapter != null && oldAdapter == mAdapterMap.get(1 - position)) {
                if (  mListMap.get( 1- position) != null) {
                    mListMap.get(1 - position).setSelection(oldPosition);
                }
            }
        }
        showViews(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        // Drops pending delayed loads so that no request starts after the fragment is destroyed.
        mLoadDataHandler.removeCallbacksAndMessages(null);
    }
}
