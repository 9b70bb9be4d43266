/*
 * Shows a vertical list of short videos in which one shared player floats over the row that is
 * playing. On create it reads id, from and channelTag from the bundle and loads the requested
 * item's detail, then the related items. The detail item becomes row 0, and playback starts there
 * 600 ms after the list is filled. While the list scrolls, the first row whose cover is fully
 * visible is highlighted by changeShapeView; when scrolling stops, autoPlayVideo plays it, sending
 * statistics, restarting the credit timer and fetching a missing video URL first.
 * lastPlayPosition, lastShapePosition, showComment and isDestory are the shared state every
 * callback consults, and destroy_2 runs once to send the final reports and release the player.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3PlayListAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.fragment.ModShortVideoStyle3CommentFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CreditTimerManager;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.view.ShortVideoXRefreshViewFooter;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the list layout's RecyclerDataLoadListener, so onLoadMore serves both the initial load
 * and every further page. It is also the comment fragment's close listener, so the fragment can
 * ask for the bottom panel to slide away.
 */
public class ModShortVideoStyle3PlayListActivity extends SwipeBackActivity implements RecyclerDataLoadListener, ModShortVideoStyle3CommentFragment.OnCloseCommentListener {

    private CCRecyclerViewLayout recyclerViewLayout;
    private ModShortVideoStyle3PlayListAdapter adapter;
    private Animation animIn, animOut;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ShortVideoPlayerOfRecyclerView listVideoPlayer;
    private FrameLayout comment_container_layout;
    private ImageView backView;
    /**
     * Adapter position last passed to changeShapeView. It starts at -1 so the first highlight
     * always goes through, and repeated calls for the same row return early.
     */
    private int lastShapePosition = -1;
    /**
     * lastPlayPosition is the adapter position whose video was last handed to the player; it is
     * set only after setPlayInfo succeeds. visibleCount is the number of visible rows and is
     * recomputed on each counted scroll.
     */
    private int lastPlayPosition = -1, visibleCount;
    /**
     * Cover image of the row most recently highlighted; the floating player is anchored over it
     * and it is hidden once a video starts.
     */
    private ImageView mIndexPic;
    private ViewGroup video_container;
    private boolean showComment;
    /**
     * Player height is screen width times this ratio; on a 1080 px wide screen that is 1080 ×
     * 0.5625 = 607.5, cast to 607 px.
     */
    private float ratio = 9f / 16f;
    /**
     * Length in milliseconds of the slide that moves the video container when the comment panel
     * opens or closes.
     */
    private int duration = 350;
    /**
     * isFirst makes the scroll listener ignore the first onScrolled callback. isDestory is set by
     * destroy_2 and stops any later playback setup, including setup from async responses that
     * arrive after teardown.
     */
    private boolean isFirst = true, isDestory = false;
    private String id, from;
    /**
     * Holds at most the one detail bean for the opened id, which refreshes place at the front of
     * the list; its size is subtracted from the item count when computing the paging offset.
     */
    private ArrayList newDetailItems = new ArrayList();
    /**
     * Set by the completion listener and cleared whenever new play info is given to the player;
     * destroy_2 sends it in the stop report.
     */
    private boolean currentIsComplete = false;//当前播放是否播放完成
    /**
     * Created lazily on the first played video and reused, with the previous timer ended before
     * each new one starts.
     */
    private CreditTimerManager creditTimerManager;
    /**
     * infoId comes from the detail response on the "youliao" path and is used to page related
     * content; channelTag comes from the bundle and is copied onto the detail bean, where it
     * enables exposure tracking.
     */
    private String infoId, channelTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first load, because onLoadMore and the request builders read id and
        // from.
        getDataFromBundle();
        setContentView(R.layout.short_video3_play_list_layout, false);
        Util.setVisibility(actionBar, View.GONE);
        initView();
        initAnim();
        setListener();
        // Starts the refresh chain (detail, then related content). It has to follow initView and
        // setListener, because the response callbacks use the adapter, the list layout and the
        // scroll state.
        onLoadMore(recyclerViewLayout, true);
        EventUtil.getInstance().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the display awake for the whole time this screen plays videos.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Overridden with an empty body, so that hook of the base activity does nothing on this
     * screen.
     */
    @Override
    protected void left2Right() {

    }

    /**
     * Each key falls back to an empty string when absent, so the URL maps and TextUtils.equals
     * comparisons get a non-null value.
     */
    private void getDataFromBundle() {
        id = bundle.getString("id", "");
        from = bundle.getString("from", "");
        channelTag = bundle.getString("channelTag", "");
    }

    private void initView() {
        recyclerViewLayout = (CCRecyclerViewLayout) findViewById(R.id.recycler_view_layout);
        video_container = findViewById(R.id.video_container_layout);
        backView = findViewById(R.id.short_video3_back_iv);

        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ColorUtil.getColor("#000000"));
        recyclerViewLayout.setViewBackGround(ColorUtil.getColor("#000000"));

        // The single adapter is the data source for every load path, and its item count drives
        // paging offsets and position checks.
        adapter = new ModShortVideoStyle3PlayListAdapter(mContext, sign, api_data, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);

        // Pull-to-refresh is off and only load-more is on, so onLoadMore with isRefresh true runs
        // only once, from onCreate.
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setCustomLoadMoreView(new ShortVideoXRefreshViewFooter(mContext));
        recyclerViewLayout.getxRefreshRecycleView().setMoveHeadWhenDisablePullRefresh(false);
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        recyclerViewLayout.getxRefreshRecycleView().setSilenceLoadMore(true);
        recyclerViewLayout.getxRefreshRecycleView().setPreLoadCount(4);
        mRecyclerView = recyclerViewLayout.getRecyclerview();
        // The cast assumes the list layout installs a LinearLayoutManager; the visible-position
        // lookups below depend on it.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        comment_container_layout = (FrameLayout) findViewById(R.id.comment_container_layout);

        if (comment_container_layout.getLayoutParams() != null) {
            // The comment panel fills the screen below the player, plus 2 dp. For a 1080 × 1920
            // screen: 1920 − 607.5 = 1312.5, cast to 1312, then the 2 dp in pixels is added.
            comment_container_layout.getLayoutParams().height = (int) (Variable.HEIGHT - (Variable.WIDTH * ratio)) + SizeUtils.dp2px(2);
        }

        // Tracks exposure for rows whose bean has a channelTag: the time is stamped on attach and
        // checked on detach.
        recyclerViewLayout.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    // The attached position is shifted by adapter.getStart() before lookup,
                    // because the adapter's item index differs from the layout position by that
                    // start offset.
                    ShortVideo3Bean ntdb = adapter.getItemByPosition(pos - adapter.getStart());
                    if (ntdb != null && !TextUtils.isEmpty(ntdb.getChannelTag())) {
                        // Restamped on every attach, so each stay on screen is timed from its own
                        // start.
                        ntdb.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean ntdb = adapter.getItemByPosition(pos - adapter.getStart());
                    if (ntdb != null && !TextUtils.isEmpty(ntdb.getChannelTag())) {
                        // A row counts as seen only if it stayed attached for at least 500 ms.
                        // Attached at t and detached at t+300 gives 300, so nothing is sent, and a
                        // later, longer stay can still report. setExplosured then limits the
                        // report to one per bean.
                        long subTime = System.currentTimeMillis() - ntdb.getExplosureTime();
                        if (ntdb != null && !ntdb.isExplosured() && subTime >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(ntdb.getId(), ntdb.getChannelTag(), ntdb.getInfoType());
                            ntdb.setExplosured(true);
                        }
                    }
                }
            }
        });

    }

    private void initAnim() {
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_in_anim);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_out_anim);
    }

    private void setListener() {
        // Scrolling only moves the highlight; the video changes only when the list comes to rest,
        // so a fling does not start every row it passes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The player's own scroll listener exists only after initVideoPlayer has created
                // the player, so nothing is forwarded before the first video.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }

                // getPlayPosition returns -1 when no cover is fully visible, which is then passed
                // on to autoPlayVideo as is; its try block catches any failure from that lookup.
                int i = getPlayPosition(recyclerView);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(i);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The very first onScrolled is dropped, so visibleCount stays 0 until a second one
                // arrives.
                if (isFirst) {
                    isFirst = false;
                    return;
                }

                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }

                // This is last minus first plus one, so a screen with rows 3 to 5 visible gives 3, and
                // getPlayPosition then checks all three children. The value stays 0 until
                // the first counted scroll, so getPlayPosition returns -1 before that.
                visibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;

                // During a scroll only changeShapeView runs; it hides the floating player and
                // pauses it until the idle state calls autoPlayVideo.
                int i = getPlayPosition(recyclerView);

                changeShapeView(i);
            }
        });

        // The back arrow closes an open comment panel first and leaves the screen only when no
        // panel is showing.
        backView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (showComment) {
                    closeComment();
                } else {
                    goBack();
                }
            }
        });

        // Each row's comment action opens the bottom panel for that row's bean.
        adapter.setOnCommentListener(new ModShortVideoStyle3PlayListAdapter.OnCommentListener() {
            @Override
            public void setOnCommentListener(ShortVideo3Bean newsBean) {
                openComment(newsBean);
            }
        });


    }

    private void openComment(ShortVideo3Bean newsBean) {
        // The flag also guards against a second open while the panel is showing. The completion
        // listener, the back key, the back arrow and the orientation handlers all read it.
        if (showComment) {
            return;
        }
        showComment = true;

        if (video_container != null) {
            // Clears any translation so the player returns to its laid-out spot above the panel;
            // closeComment moves it back to the offsets the player reports.
            video_container.animate().translationX(0).translationY(0).setDuration(duration);
        }

        // The panel is made visible at the start of the slide-in, so the animation is seen;
        // closing hides it only after its slide-out ends.
        comment_container_layout.startAnimation(animIn);
        Util.setVisibility(comment_container_layout, View.VISIBLE);

        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A fresh fragment is built for every open and replaces whatever the container held.
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        ModShortVideoStyle3CommentFragment fragment = new ModShortVideoStyle3CommentFragment(newsBean, sign);
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_container_layout, fragment).commitAllowingStateLoss();
    }

    private void closeComment() {
        if (!showComment) {
            return;
        }
        // Cleared before the animation, so the completion listener resumes auto-advance at once.
        showComment = false;

        if (video_container != null && listVideoPlayer != null) {
            // Runs only when a player exists; with no player the container keeps its current
            // translation.
            video_container.animate().translationX(listVideoPlayer.getmCurrentPlayAreaX()).translationY(listVideoPlayer.getmOriginalHeight()).setDuration(duration);
        }

        comment_container_layout.startAnimation(animOut);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the slide-out to end, otherwise the panel would vanish before
                // it is seen moving.
                Util.setVisibility(comment_container_layout, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh loads the opened item's detail and then the first related page. A load-more
        // fetches only the next related page. A from value of "youliao" selects the news-feed path
        // for both.
        if (isRefresh) {
            if (TextUtils.equals("youliao", from)) {
                getYouLiaoNewsDetail(isRefresh);
            } else {
                getNewsDetail(isRefresh);
            }
        } else {
            if (TextUtils.equals("youliao", from)) {
                getYouLiaoRelatedContent(isRefresh, infoId);
            } else {
                getRelatedContent(isRefresh);
            }
        }
    }


    /**
     * 获取详情，之后加载相关内容
     *
     * @param isRefresh
     */
    private void getNewsDetail(final boolean isRefresh) {

        // Success and failure both continue to getRelatedContent, so the list still loads when the
        // detail request fails. On a parse error newDetailItems keeps its old content, which is
        // empty on the first load.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ShortVideo3Bean ntdb = ShortVideo3JsonUtil.getItemBean(new JSONObject(response));
                    newDetailItems.clear();
                    newDetailItems.add(ntdb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getRelatedContent(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getRelatedContent(isRefresh);
            }
        });
    }

    private void getRelatedContent(final boolean isRefresh) {
        // Offset counts only related items. With 1 detail bean and 20 related rows, 21 − 1 = 20 is
        // sent, so the next page starts after the related items already shown.
        final int offset = isRefresh ? 0 : (adapter.getAdapterItemCount() - newDetailItems.size());

        Map<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("platform", "1");
        // The device id is sent only when the helper returns a non-empty value.
        if (!Util.isEmpty(HogeNewsFeedUtil.getUniqueIDImp(mContext))) {
            map.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        }
        map.put("id", id);
        String url = ConfigureUtils.getUrl(api_data, "related_content", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A parse failure leaves items null, which is treated like an empty page below.
                ArrayList<ShortVideo3Bean> items = null;
                try {
                    items = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a refresh the list is cleared first, so the response replaces the content
                // instead of adding to it.
                if (isRefresh) {
                    adapter.clearData();
                }
                if (items != null && items.size() > 0) {
                    if (isRefresh) {
                        // The detail bean goes in before the related items, which puts it at
                        // position 0 where playback starts.
                        adapter.appendData(newDetailItems);
                    }
                    adapter.appendData(items);

                    // A page of 20 or more keeps load-more on; a shorter page, say 13 items, is
                    // taken as the last page and switches it off.
                    if (items.size() >= 20) {
                        recyclerViewLayout.setPullLoadEnable(true);
                    } else {
                        recyclerViewLayout.setPullLoadEnable(false);
                    }

                } else {
                    // With no related items on a refresh, the list holds only the detail bean and
                    // the load-more setting is left unchanged.
                    if (isRefresh) {
                        adapter.clearData();
                        adapter.appendData(newDetailItems);
                    }
                }
                recyclerViewLayout.showData(false);
                if (isRefresh) {
                    // Starts highlight and playback at row 0 only 600 ms after the data is
                    // appended; changeShapeView takes the cover image from the laid-out view
                    // holder of that row, and without one mIndexPic is not set.
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, 600);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a refresh error the detail items are appended without clearing, and playback
                // then starts at position 0.
                if (isRefresh) {
                    // Whatever is already in the list stays there and the detail bean is added
                    // after it.
                    adapter.appendData(newDetailItems);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, 600);
                }
                recyclerViewLayout.showData(false);
            }
        });
    }

    /**
     * 获取有聊详情
     *
     * @param isRefresh
     */
    private void getYouLiaoNewsDetail(final boolean isRefresh) {
        // Fetches the detail through the news-feed helper and maps its fields onto a new bean.
        // Only a successful parse continues the chain to getYouLiaoNum.
        HogeNewsFeedUtil.loadNewsDetails(id, new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String newsDetail) {
                try {
                    JSONObject jsonObject = new JSONObject(newsDetail);
                    // Kept in the field as well, because later load-more pages on this path need
                    // it as their paging key.
                    infoId = jsonObject.optString("infoId");
                    ShortVideo3Bean bean = new ShortVideo3Bean();
                    bean.setId(id);
                    bean.setTitle(jsonObject.optString("title"));
                    bean.setVideo(jsonObject.optString("video"));
                    bean.setImgUrl(jsonObject.optString("indexpic"));
                    bean.setBrief(jsonObject.optString("brief"));
                    bean.setThird_id(infoId);
                    bean.setFrom("youliao");
                    bean.setPublish_time(jsonObject.optString("publishTime"));
                    bean.setContent_url(jsonObject.optString("content_url"));
                    bean.setContent_id(jsonObject.optString("content_id"));
                    bean.setSource(jsonObject.optString("source"));
                    bean.setModule_id("youliao");
                    bean.setBundle_id("youliao");
                    bean.setInfoType(jsonObject.optString("infoType"));
                    // Liked state is read from the local database by the bean's id and its module
                    // "youliao".
                    bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
                    bean.setInfoId(infoId);
                    // Copying the bundle's channelTag makes the attach/detach exposure tracking
                    // apply to this bean.
                    bean.setChannelTag(channelTag);
                    getYouLiaoNum(isRefresh, bean, infoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String msg) {
                // Without a detail, related content is requested with an empty infoId and no
                // detail bean is added.
                getYouLiaoRelatedContent(isRefresh, "");
            }
        });

    }

    //有聊:有聊获取点赞、评论数
    private void getYouLiaoNum(final boolean isRefresh, final ShortVideo3Bean bean, final String infoId) {
        // Success and failure both make this bean the only detail item and then load related
        // content, so the list opens even without counts. A parse error leaves the counts unset
        // but still continues.
        Map<String, String> map = new HashMap<>();
        map.put("content_id", infoId + "");
        map.put("bundle_id", "youliao");
        String url = ConfigureUtils.getUrl(api_data, "thirdparty_content_statistics", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response).optJSONObject("data");
                    bean.setComment_num(object.optString("comment_num"));
                    bean.setClick_num(object.optString("click_num"));
                    bean.setShare_num(object.optString("share_num"));
                    bean.setPraise_num(object.optString("praise_num"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);

            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);
            }
        });

    }

    //有聊获取相关内容
    private void getYouLiaoRelatedContent(final boolean isRefresh, String infoId) {
        // Uses the same offset rule as getRelatedContent. Unlike that path, a load-more never
        // switches paging off here, and the device id is always sent.
        int offset = isRefresh ? 0 : (adapter.getAdapterItemCount() - newDetailItems.size());

        Map<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("infoId", infoId);
        map.put("infoType", "video");
        map.put("platform", "1");
        map.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        String url = ConfigureUtils.getUrl(api_data, "youliao_relate", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<ShortVideo3Bean> items = null;
                try {
                    items = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The whole list update sits in a try block, so a failure while appending skips
                // showData and the delayed autoplay.
                try {
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    if (items != null && items.size() > 0) {
                        if (isRefresh) {
                            adapter.appendData(newDetailItems);
                        }
                        adapter.appendData(items);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            adapter.appendData(newDetailItems);
                        }
                    }
                    recyclerViewLayout.showData(false);
                    if (isRefresh) {
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeShapeView(0);
                                autoPlayVideo(0);
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (isRefresh) {
                    // Items already in the list stay there and the detail bean is added after
                    // them.
                    adapter.appendData(newDetailItems);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, 600);
                }
                recyclerViewLayout.showData(false);
            }
        });
    }

    /**
     * 得到index图片完整可见的第一个item的索引，没有则返回-1.
     */
    private int getPlayPosition(RecyclerView mRecyclerView) {
        // Walks the visible child views in layout order. A child index m plus
        // findFirstVisibleItemPosition gives the adapter position, so if row 7 is first visible
        // and child 1 qualifies, 8 is returned.
        for (int m = 0; m < visibleCount; m++) {
            if (mRecyclerView == null || mRecyclerView.getChildAt(m) == null) {
                continue;
            }
            ImageView mPictureImg = mRecyclerView.getChildAt(m).findViewById(R.id.short_video3_index_pic_iv);
            if (mPictureImg == null) {
                continue;
            }
            Rect rect = new Rect();
            // getLocalVisibleRect clips the rect to the visible part, so the cover counts only if
            // its top is 0 and its bottom equals its full height.
            mPictureImg.getLocalVisibleRect(rect);
            int height = mPictureImg.getHeight();
            if (rect.top == 0 && rect.bottom == height) {
                return m + layoutManager.findFirstVisibleItemPosition();
            }
        }
        return -1;
    }

    /**
     * Handles a tap on a row's cover. If the list cannot scroll further, the row is highlighted
     * and played at once. Otherwise the list scrolls by the cover's on-screen y (900 px for a
     * cover at y 900), and the idle scroll state then starts playback.
     */
    ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener imgListener = new ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener() {
        @Override
        public void setOnVideoClickEffectiveListener(int position) {
            try {
                RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                // A row that is not laid out has no holder, so the tap is ignored.
                if (holder == null || holder.retrieveView(R.id.short_video3_index_pic_iv) == null) {
                    return;
                }
                if (isSlideToBottom(mRecyclerView)) {
                    changeShapeView(position);
                    autoPlayVideo(position);
                } else {
                    ImageView imageView = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    mRecyclerView.smoothScrollBy(0, location[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 自动播放视频.
     */
    private void autoPlayVideo(int position) {
        try {
            // Prevents any new playback after destroy_2 has released the player.
            if (isDestory) return;
            // Returning to the row that already holds the player only shows the container again
            // and re-anchors the player over mIndexPic. No reports are sent and setPlayInfo is not
            // called.
            if (lastPlayPosition == position) {
                Util.setVisibility(video_container, View.VISIBLE);
                if (listVideoPlayer != null) {
                    listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
                }
                return;
            }
            Util.setVisibility(video_container, View.VISIBLE);

            ShortVideo3Bean ntdb_currentPlay = adapter.getItemByPosition(position);

            //打点上次播放
            if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
                ShortVideo3Bean lastPlayBean = adapter.getItemByPosition(lastPlayPosition);
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDuraContentParams(mContext, getCloudStatisticsShareBean(lastPlayBean), String.valueOf(StatsEventType.duration)));
            }
            //打点(当前播放)
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getCloudStatisticsShareBean(ntdb_currentPlay), String.valueOf(StatsEventType.click)));
            // Ends the timer for the previous video and starts one for this bean.
            onCreditAction(ntdb_currentPlay);

            // With no URL, getVideoUrl fetches one and finishes setup asynchronously;
            // lastPlayPosition changes only there, so a failed fetch leaves it unchanged.
            if (Util.isEmpty(ntdb_currentPlay.getVideo())) {
                getVideoUrl(ntdb_currentPlay, position);
            } else {
                if (isDestory) return;
                // Must come before setPlayInfo, because it may create listVideoPlayer on first
                // use.
                initVideoPlayer(ntdb_currentPlay, position);
                ListVideoBean videoBean = new ListVideoBean();
                videoBean.setUrl(ntdb_currentPlay.getVideo());
                videoBean.setPosition(position);
                videoBean.setTitle(ntdb_currentPlay.getTitle());
                // Only an infoType of "svideo" marks the video as vertical.
                videoBean.setIsVertical(TextUtils.equals("svideo", ntdb_currentPlay.getInfoType()));
                listVideoPlayer.setPlayInfo(videoBean, ntdb_currentPlay.getAdBean(), sign);
                Util.setVisibility(mIndexPic, View.GONE);
                // Recorded last, so a failure earlier in the block leaves the previous position in
                // place.
                lastPlayPosition = position;
                currentIsComplete = false;//播放了新视频，重置标识
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bean's identifying fields, using "" for empty values. data_num is the current
     * player position in whole seconds, so 83500 ms becomes "83"; it is left unset when no player
     * exists. A failure partway still returns the partly filled bean.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean newsBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        try {
            cloudStatisticsShareBean.setId(Util.isEmpty(newsBean.getId()) ? "" : newsBean.getId());
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(newsBean.getSite_id()) ? "" : newsBean.getSite_id());
            cloudStatisticsShareBean.setContent_id(Util.isEmpty(newsBean.getContent_id()) ? "" : newsBean.getContent_id());
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(newsBean.getContent_fromid()) ? "" : newsBean.getContent_fromid());
            cloudStatisticsShareBean.setTitle(Util.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(newsBean.getColumn_id()) ? "" : newsBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(newsBean.getColumn_name()) ? "" : newsBean.getColumn_name());
            cloudStatisticsShareBean.setBundle_id(!Util.isEmpty(newsBean.getBundle_id()) ? newsBean.getBundle_id() : "");
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null)
                cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));  //视频内容打点
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }

    /**
     * 刷积分
     *
     * @param ntdb
     */
    private void onCreditAction(ShortVideo3Bean ntdb) {
        // The first call creates the manager; later calls end the running timer before starting
        // one for the new id with "watch_dsp".
        if (creditTimerManager == null) {
            creditTimerManager = new CreditTimerManager();
        } else {
            creditTimerManager.endTimerCredit();
        }
        creditTimerManager.startTimerCredit(mContext, ntdb.getId(), "watch_dsp");
    }

    //初始化播放器
    private void initVideoPlayer(final ShortVideo3Bean item, final int position) {
        // Creates the player on first use. An item without a video URL causes an existing player
        // to be destroyed and rebuilt.
        if (listVideoPlayer == null) {
            initVideoPlayer();
        } else if (TextUtils.isEmpty(item.getVideo())) {
            listVideoPlayer.onDestroy();
            initVideoPlayer();
        }
        // Installed anew on every setup. It reads lastPlayPosition when the video ends instead of
        // capturing a position now.
        listVideoPlayer.getVideoPlayer().setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {

                    // Once a video ends with the panel closed, landscape full screen goes back to
                    // portrait and vertical full screen is exited. Otherwise the next row plays:
                    // from row 3 of 10, row 4 is played at once if the list is at the bottom, or
                    // scrolled into view so the idle state plays it.
                    currentIsComplete = true;
                    if (!showComment) {
                        if (listVideoPlayer.getVideoPlayer().isFull()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                            listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                        } else if (lastPlayPosition < adapter.getAdapterItemCount() - 1) {
                            int nextPosition = lastPlayPosition + 1;//播放下一个位置
                            if (isSlideToBottom(mRecyclerView)) {
                                changeShapeView(nextPosition);
                                autoPlayVideo(nextPosition);
                            } else {
                                RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(nextPosition);
                                if (holder == null || holder.retrieveView(R.id.short_video3_index_pic_iv) == null) {
                                    // If the next row is not laid out, completion stops here and
                                    // no further video starts.
                                    return;
                                }
                                ImageView imageView = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
                                int[] location = new int[2];
                                imageView.getLocationOnScreen(location);
                                mRecyclerView.smoothScrollBy(0, location[1]);
                            }
                        }
                    } else {
                        // With comments open, completion only leaves full-screen modes and never
                        // advances to another row.
                        if (listVideoPlayer.getVideoPlayer().isFull()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                            listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                        }
                    }
                }
            }

        });
        // Anchors the player over the current cover and shows the loading image before saving the
        // watch history.
        listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
        listVideoPlayer.getVideoPlayer().showLoadImage();
        listVideoPlayer.showLoading();
        saveHistory(item, position);
    }

    private void initVideoPlayer() {
        listVideoPlayer = new ShortVideoPlayerOfRecyclerView();
        // The player, and below it the container, are sized to width × ratio. setParams ties the
        // container to the layout manager, and getScrollListener supplies the listener that
        // onScrolled forwards to.
        listVideoPlayer.initVideoView(mContext, module_data, Variable.WIDTH, (int) (Variable.WIDTH * ratio));

        video_container.setLayoutParams(new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * ratio)));
        listVideoPlayer.setParams(video_container, layoutManager);
        listVideoPlayer.getVideoPlayer().setShowQuiet(false);
        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);//区分全屏、半竖屏播放时列表对UI处理
        listVideoPlayer.getVideoPlayer().fisrtShowLoadingImg();
        listVideoPlayer.hideCloseBackBtn(true);
        listScrollListener = listVideoPlayer.getScrollListener();
        ImageView loadingImg = new ImageView(mContext);
        // A new ImageView sized like the player serves as the loading image.
        listVideoPlayer.getVideoPlayer().setLoadImage(loadingImg, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
    }

    //竖屏全屏时隐藏列表、返回键和评论区，退出时恢复
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        // The comment panel is shown or hidden only while showComment is set, so a closed panel
        // stays hidden when full screen ends.
        @Override
        public void verticalFull(boolean isFull) {
            if (isFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(recyclerViewLayout, View.GONE);
                Util.setVisibility(backView, View.GONE);
                if (showComment) {
                    Util.setVisibility(comment_container_layout, View.GONE);
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo(showComment);
                }
                Util.setVisibility(recyclerViewLayout, View.VISIBLE);
                Util.setVisibility(backView, View.VISIBLE);
                if (showComment) {
                    Util.setVisibility(comment_container_layout, View.VISIBLE);
                }
            }
        }
    };

    private void saveHistory(ShortVideo3Bean item, final int position) {
        // Position 0, the item the screen was opened with, is never written to history.
        if (position == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", item.getId());
        map.put("from", item.getFrom());
        map.put("channelTag", item.getChannelTag());
        // The stored link reopens this screen with the same id, from and channelTag.
        item.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", map));
        item.setCssid("shortVideo");
        item.setUser_id(Variable.SETTING_USER_ID);
        item.setWatch_time(System.currentTimeMillis() + "");
        // The bean, stamped with the current user and the time in milliseconds, is stored as JSON
        // under its id.
        ExtendDBUtil.update(JsonUtil.getJsonString(item), item.getId());
    }

    /**
     * Stays null until initVideoPlayer creates a player, which keeps scroll forwarding off until
     * then.
     */
    private ShortVideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    private void getVideoUrl(final ShortVideo3Bean ntdb, final int position) {
        // Shows the current cover as the loading image on an existing player while the detail
        // request runs.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
            listVideoPlayer.getVideoPlayer().setLoadImgDrawable(mIndexPic.getDrawable());
            listVideoPlayer.getVideoPlayer().showLoadImage();
            listVideoPlayer.getVideoPlayer().setVideoUrl("0");
            listVideoPlayer.showLoading();
        }
        HogeNewsFeedUtil.loadNewsDetails(ntdb.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String newsDetail) {
                try {
                    JSONObject mJsonObject = new JSONObject(newsDetail);
                    // The video URL and, from the "content" field, the brief are written onto the
                    // row's bean, so a later play of this row skips the fetch.
                    ntdb.setVideo(mJsonObject.optString("video"));
                    ntdb.setBrief(mJsonObject.optString("content"));
                    // The response may arrive after teardown, so isDestory is checked again before
                    // the player is touched.
                    if (isDestory) return;
                    initVideoPlayer(ntdb, position);
                    ListVideoBean videoBean = new ListVideoBean();
                    videoBean.setUrl(ntdb.getVideo());
                    videoBean.setPosition(position);
                    videoBean.setTitle(ntdb.getTitle());
                    videoBean.setIsVertical(TextUtils.equals("svideo", mJsonObject.optString("infoType")));
                    listVideoPlayer.setPlayInfo(videoBean, ntdb.getAdBean(), sign);
                    Util.setVisibility(mIndexPic, View.GONE);
                    lastPlayPosition = position;
                    currentIsComplete = false;//播放了新视频，重置标识
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On error nothing changes; lastPlayPosition still points to the previous row, so
            // playing this row again retries the fetch.
            @Override
            public void onResponseError(String msg) {
            }
        });

    }

    private void changeShapeView(int currentPosition) {
        try {
            // Repeated calls for the same row return here, without hiding or pausing the player.
            if (lastShapePosition == currentPosition) {
                return;
            }
            //关闭当前视频展示
            Util.setVisibility(video_container, View.GONE);
            RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder != null) {
                // If the row is not laid out, mIndexPic keeps the previous row's cover, and the
                // player is later anchored there.
                mIndexPic = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
            }
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
            // Tells the adapter which row is selected before the new position is recorded.
            adapter.setSelected(currentPosition);
            lastShapePosition = currentPosition;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 到达了列表底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list is at the bottom when visible extent plus scroll offset reaches the total
        // range: 1800 + 3200 ≥ 5000 is true. A null view returns false.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }

            // When finishing, the final reports and exposure counts are sent here, before
            // onDestroy; destroy_2's flag keeps onDestroy from sending them twice.
            if (mActivity.isFinishing()) {
                destroy_2();
                calExplosure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            // Stops the player when the screen is no longer visible, matching the pause in onPause
            // and the resume in onResume.
            listVideoPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            EventUtil.getInstance().unregister(this);
            // The player is released before destroy_2 runs. If onPause did not already run
            // destroy_2, its duration report therefore has no play position.
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
                listVideoPlayer = null;
            }

            if (creditTimerManager != null) {
                creditTimerManager.endTimerCredit();
                creditTimerManager = null;
            }
            destroy_2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroy_2() {
        // The flag makes the reports and the player release happen at most once.
        if (isDestory) {
            return;
        }
        isDestory = true;
        // Sends a duration report and a stop report for the last played row, the stop report
        // carrying whether it finished.
        if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
            ShortVideo3Bean lastPlayBean = adapter.getItemByPosition(lastPlayPosition);
            //打点 持续浏览
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDuraContentParams(mContext, getCloudStatisticsShareBean(lastPlayBean), String.valueOf(StatsEventType.duration)));
            //打点 视频播放退出
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getVideoStopParams(lastPlayBean.getId(), lastPlayBean.getTitle(), lastPlayBean.getDuration(), currentIsComplete));
        }

        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
            listVideoPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null) {
            // The player is told whether the comment panel is open, so it can lay itself out for
            // either case.
            listVideoPlayer.onConfigurationChanged(newConfig, showComment);
        }
        // Landscape hides the list, the back arrow and an open panel; portrait restores them, and
        // the panel comes back only if showComment is set.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            Util.setVisibility(backView, View.VISIBLE);
            if (showComment) {
                Util.setVisibility(comment_container_layout, View.VISIBLE);
            }
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
            Util.setVisibility(backView, View.GONE);
            if (showComment) {
                Util.setVisibility(comment_container_layout, View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In landscape it rotates to portrait. In portrait it leaves
        // vertical full screen, closes an open panel, or finishes, in that order.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                    listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                    return true;
                } else {
                    if (showComment) {
                        closeComment();
                    } else {
                        finish();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first granted media-projection result is stored globally, and the permission
        // flag is saved in preferences.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    @Override
    public void setOnCloseCommentListener() {
        closeComment();
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // A collect action from sharing carries the row position and the new state; only the upper
        // bound of the position is checked before the bean is passed to the favour helper.
        if (EventUtil.isEvent(eventBean, sign, "share_list_action_collect")) {
            try {
                Bundle data = (Bundle) eventBean.object;
                int currentPosition = data.getInt("currentPosition");
                boolean isCollect = data.getBoolean("share_collect_state");
                if (this.adapter != null && currentPosition <= this.adapter.getAdapterItemCount() - 1) {
                    ShortVideo3FavorUtil.onStoreAction((ShortVideo3Bean) this.adapter.getItems().get(currentPosition), sign, isCollect, mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle data = (Bundle) eventBean.object;
                // This local id hides the field of the same name and holds the site id from the
                // event.
                String id = data.getString("id", "");
                boolean isSubscribe = data.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ShortVideo3Bean bean = (ShortVideo3Bean) adapter.getItems().get(i);
                        SubscribeBean subscribeBean = bean.getSubscribeBean();
                        // Every item whose subscribe site id matches gets "1" or "0", and then all
                        // rows are redrawn with the "notifyChange" payload.
                        if (TextUtils.equals(id, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getAdapterItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 统计列表的曝光
     */
    public void calExplosure() {
        // Covers rows still on screen when the screen finishes, since their detach callback would
        // not report them. It uses the same getStart shift, the same 500 ms rule and the same
        // once-per-bean flag, and errors are ignored.
        if (recyclerViewLayout == null) {
            return;
        }

        try {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager();
            int lastVisibleItem = llm.findLastVisibleItemPosition() - adapter.getStart();
            int firstVisibleItem = llm.findFirstVisibleItemPosition() - adapter.getStart();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                ShortVideo3Bean ntdb = adapter.getItemByPosition(i);
                if (ntdb != null && !TextUtils.isEmpty(ntdb.getChannelTag())) {
                    long subTime = System.currentTimeMillis() - ntdb.getExplosureTime();
                    if (!ntdb.isExplosured() && subTime >= 500) {
                        HogeNewsFeedUtil.trackNewsExposure(ntdb.getId(), ntdb.getChannelTag(), ntdb.getInfoType());
                        ntdb.setExplosured(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
