/*
 * Runs as a chain of presenter callbacks: the album request answers in showContent, which picks an
 * episode and calls loadDetail; the detail answers in showSuccessPage, which sets up the player,
 * the collect state and the related request, answered in showRelateVideo. Every episode change,
 * whether from the series pop or the related list, goes back through loadDetail, so the page is
 * reused rather than reopened. detailBean is the shared state: null until the first detail
 * arrives, it picks the id used for share, comments and the series pop and decides whether a
 * failure replaces the content. The sign is settled at the top of onCreate, before the player,
 * adapter and helper are made with it.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.MixMedia22VideoRelateAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MixMedia22CommonBean;
import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.fragment.MixMedia22VideoSeriesFragment;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listener.MixMedia22INewsDetailCallBack;
import com.zenbefen.android.factory.listener.MixMedia22IVideoDetailView;
import com.zenbefen.android.factory.listener.MixMedia22NewsDetailBottomViewListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixMedia22NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.MixMedia22VideoDetailPresenter;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixMedia22NewsDetailBottomView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import java.util.ArrayList;

/**
 * The video detail page (page "MixMedia22VideoDetail", opened with the id of an album or a video):
 * the episodes of the album come from the module's API "vod" (column_id = id); the first episode
 * (or the one with id) plays, its detail comes from "vod_detail" (id) and its related videos from
 * "vod_relate" (id). The series pop (选集) switches episode, the related list opens another video,
 * the bottom bar shares, comments and counts, and 收藏 toggles the favourite.
 */
public class MixMedia22VideoDetailActivity extends BaseSimpleActivity implements MixMedia22IVideoDetailView {

    /**
     * The page id from the extras: the column id of the first request, and the id used for share,
     * comment and series until a detail loads.
     */
    private String id;
    private MixMedia22VideoDetailPresenter presenter;
    private MixMedia22NewsDetailSimpleUtil simpleUtil;
    /**
     * The episode last delivered to showSuccessPage; null until then.
     */
    private MixMedia22NewsDetailBean detailBean;
    private ArrayList<MixMedia22NewsDetailBean> series;
    private VideoPlayerBase playerBase;
    private LinearLayout contentLayout;
    private TextView titleTv, briefTv, seriesTv, collectTv;
    private MixMedia22VideoRelateAdapter relateAdapter;
    private MixMedia22NewsDetailBottomView bottomView;
    private FrameLayout seriesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links made with the fixed sign "vod" carry the module's own sign as "sign_of_draft";
        // those without it (the vod name list, the audio programme list) use this module's api.
        if (ConfigureUtils.getModuleData(sign) == null) {
            String draft = bundle == null ? null : bundle.getString("sign_of_draft");
            // Falls back to the fixed "MixMedia22" module; module_data and api_data are then
            // reloaded so every later URL and the player follow the chosen sign.
            sign = ConfigureUtils.getModuleData(draft) != null ? draft : "MixMedia22";
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = ConfigureUtils.toMap(module_data.get("api"));
        }
        setContentView(R.layout.mixmedia22_video_detail);
        id = bundle == null ? null : bundle.getString("id");
        contentLayout = (LinearLayout) findViewById(R.id.video_detail_content);
        titleTv = (TextView) findViewById(R.id.video_detail_title);
        briefTv = (TextView) findViewById(R.id.video_detail_brief);
        seriesTv = (TextView) findViewById(R.id.video_detail_series);
        collectTv = (TextView) findViewById(R.id.video_detail_collect);
        seriesLayout = (FrameLayout) findViewById(R.id.video_detail_series_layout);
        bottomView = (MixMedia22NewsDetailBottomView) findViewById(R.id.video_detail_bottom);
        initBaseViews();

        playerBase = VideoPlayer.createVideoPlayer(this);
        // The player starts at 16:9 across Variable.WIDTH with auto-rotate off; each loaded
        // episode resets the ratio to its own in showSuccessPage.
        playerBase.setVideoLayoutBaseData(sign, module_data, 16, 9, Variable.WIDTH).setAutoRoate(false).onOrientationPortrait();
        ((FrameLayout) findViewById(R.id.video_detail_player)).addView(playerBase);

        SmartRecyclerViewLayout relateList = (SmartRecyclerViewLayout) findViewById(R.id.video_detail_relate);
        relateList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The related list only shows what showRelateVideo gives it; pull to refresh and load-more
        // are both off.
        relateList.setPullRefreshEnable(false);
        relateList.setPullLoadEnable(false);
        relateAdapter = new MixMedia22VideoRelateAdapter(this, sign);
        relateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                if (object instanceof MixMedia22NewsDetailBean) {
                    // A related video loads into this same page; its detail replaces the playing
                    // video through showSuccessPage.
                    loadDetail(((MixMedia22NewsDetailBean) object).getId());
                }
            }
        });
        relateList.setAdapter(relateAdapter);

        presenter = new MixMedia22VideoDetailPresenter(this, this);
        simpleUtil = new MixMedia22NewsDetailSimpleUtil(this, sign);
        setListeners();
        // The progress view covers the content until showSuccessPage or showFailurePage runs.
        showProgressView(false, contentLayout);
        // The album request; its episodes arrive in showContent, which chooses which one to load.
        presenter.getContentList(id, ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + id, true);
    }

    private void setListeners() {
        seriesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeries();
            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detailBean goes as it is, null before any detail has loaded; collectCallBack
                // sets the label from the result.
                simpleUtil.goCollect(detailBean, collectCallBack);
            }
        });
        bottomView.setCallBackListener(new MixMedia22NewsDetailBottomViewListener() {
            @Override
            public void onBackAction() {
                goBack();
            }

            @Override
            public void onShareAction() {
                // Before any detail has loaded, the page id from the extras is used.
                simpleUtil.goShareActivity(detailBean, detailBean == null ? id : detailBean.getId(), null);
            }

            @Override
            public void onCommentAction() {
                // The two comment actions differ only in the last flag: true from the comment
                // button, false from the comment-list entry.
                simpleUtil.goCommentActivity(sign, detailBean, detailBean == null ? id : detailBean.getId(), true);
            }

            @Override
            public void goCommentList() {
                simpleUtil.goCommentActivity(sign, detailBean, detailBean == null ? id : detailBean.getId(), false);
            }
        });
    }

    /**
     * Shared by the collect button and checkCollect, so the label follows both a toggle and the
     * state read for each new episode.
     */
    private final MixMedia22INewsDetailCallBack collectCallBack = new MixMedia22INewsDetailCallBack() {
        @Override
        public void setCollect(boolean isCollect) {
            collectTv.setText(isCollect ? R.string.mixmedia22_collected : R.string.mixmedia22_collect);
        }
    };

    private void loadDetail(String videoId) {
        // Every episode change goes through here; the detail answer is handled in showSuccessPage.
        presenter.getDetailData(ConfigureUtils.getUrl(api_data, "vod_detail") + "&id=" + videoId);
    }

    /**
     * The series pop, given the playing episode's id (it asks vod by that id and marks the episode
     * with it): its choice plays that episode; cancel (null) closes it.
     */
    private void showSeries() {
        Bundle args = new Bundle();
        args.putString("sign", sign);
        args.putString("id", detailBean == null ? id : detailBean.getId());
        // channel_id is passed only when the opener put it in the extras; otherwise it is null.
        args.putString("channel_id", bundle == null ? null : bundle.getString("channel_id"));
        args.putString("title", getString(R.string.mixmedia22_series));
        MixMedia22VideoSeriesFragment fragment = new MixMedia22VideoSeriesFragment(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                // The pop is hidden on every choice, cancel included, before a chosen episode
                // loads.
                seriesLayout.setVisibility(View.GONE);
                if (object instanceof MixMedia22NewsDetailBean) {
                    loadDetail(((MixMedia22NewsDetailBean) object).getId());
                }
            }
        });
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.video_detail_series_layout, fragment);
        // commitAllowingStateLoss lets the pop open even after state is saved; the layout is made
        // visible right away while the commit runs later.
        ft.commitAllowingStateLoss();
        seriesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent(ArrayList<MixMedia22NewsDetailBean> items, boolean hasNext, boolean isFromDB) {
        series = items;
        if (items == null || items.isEmpty()) {
            // No episodes: the id names a video itself.
            loadDetail(id);
            return;
        }
        MixMedia22NewsDetailBean first = items.get(0);
        // The loop keeps the last item whose id equals the page id, else the first episode; with
        // episodes 5, 7 and 9, id "7" plays 7 and the album's own id plays 5.
        for (MixMedia22NewsDetailBean item : items) {
            if (TextUtils.equals(id, item.getId())) {
                first = item;
            }
        }
        // The series button shows only when there is more than one episode to choose from.
        seriesTv.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        loadDetail(first.getId());
    }

    @Override
    public void showSuccessPage(MixMedia22NewsDetailBean newsDetailBean, boolean isFromDataBase) {
        // The biz delivers a cached copy first and then the network's: the second only renews the texts.
        boolean shown = detailBean != null && TextUtils.equals(detailBean.getId(), newsDetailBean.getId());
        detailBean = newsDetailBean;
        showContentView(false, contentLayout);
        titleTv.setText(newsDetailBean.getTitle());
        briefTv.setText(newsDetailBean.getBrief());
        bottomView.setIsComment(newsDetailBean.getIsComment());
        bottomView.setCommentNum(newsDetailBean.getComm_num());
        bottomView.setZanNum(newsDetailBean.getPraise_count());
        // Returning keeps the player, collect state and related list of the same episode from
        // restarting; a cached then network copy of id 5 stops here, while a switch to id 9 falls
        // through.
        if (shown) {
            return;
        }

        PlayBean playBean = new PlayBean();
        playBean.setId(newsDetailBean.getId());
        playBean.setTitle(newsDetailBean.getTitle());
        playBean.setM3u8(newsDetailBean.getVideo_url());
        playBean.setCanplay(true);
        // The ratio is reset per episode, so the player is sized to this video's own width:height.
        playerBase.setVideoLayoutBaseData(sign, module_data, newsDetailBean.getRatio_width(), newsDetailBean.getRatio_height(), Variable.WIDTH).onOrientationPortrait();
        playerBase.setPlayBean(playBean);

        // The collect state is read by rid, while the other requests use id.
        simpleUtil.checkCollect(newsDetailBean.getRid(), collectCallBack);
        // Cleared first so the old episode's related list does not remain when the new one comes
        // back empty, as showRelateVideo returns early then.
        relateAdapter.clearData();
        presenter.getRelateList(ConfigureUtils.getUrl(api_data, "vod_relate") + "&id=" + newsDetailBean.getId(), true);
    }

    @Override
    public void showRelateVideo(ArrayList<MixMedia22NewsDetailBean> items, boolean hasNext, boolean isFromDB) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // A header row of type "1" with the relate label heads the list.
        MixMedia22CommonBean header = new MixMedia22CommonBean();
        header.setType("1");
        header.setLabel(getString(R.string.mixmedia22_relate));
        // Cleared before appending so a second delivery for the same episode replaces the list
        // rather than doubling it.
        relateAdapter.clearData();
        relateAdapter.appendItem(header, false);
        relateAdapter.appendData(items, true);
    }

    @Override
    public void setCommentCount(int cmtCount) {
        bottomView.setCommentNum(String.valueOf(cmtCount));
    }

    @Override
    public void showFailurePage() {
        // Once a detail is on screen, a later failure, such as a switch to another episode, leaves
        // it visible instead of the failure view.
        if (detailBean == null) {
            showLoadingFailureContainer(false, contentLayout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player was made in code and added here, so it is paused and destroyed with the
        // activity.
        playerBase.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerBase.onDestroy();
    }
}
