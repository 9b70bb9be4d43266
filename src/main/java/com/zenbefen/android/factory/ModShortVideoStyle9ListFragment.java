/*
 * Runs a vertically paged short-video feed. A RecyclerView with a snap helper shows one item per
 * page, and a single shared player view is moved into the container of whichever page snaps into
 * place and started there. Items come from one of two sources. The first is one bean passed in the
 * arguments, which disables pull-to-refresh and shows only that video. The second is paged
 * requests to the configured "video_show" endpoint, where the first page is filled from the local
 * database cache and then replaced by the network result. mVideoList mirrors the adapter's data
 * and currentPos indexes into it, so both must change together; lifecycle and visibility callbacks
 * pause or resume the player, and each started video is reported as a click.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ShortVideo9Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.constant.ModShortVideoStyle9Constant;
import com.zenbefen.android.factory.constant.ShortVideoConstant;
import com.zenbefen.android.factory.listener.ShortVideo9ActionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo9JsonUtil;
import com.zenbefen.android.factory.util.ShortVideoSnapHelper;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideo9CommentPop;
import com.zenbefen.android.factory.view.ShortVideo9Player;
import com.zenbefen.android.factory.view.ShortVideoZanView;
import com.zenbefen.android.factory.view.shortvideo.ShortVideoLikeButton;
import com.zenbefen.android.factory.views.recyclerview.SwipeRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.listener.SwipeRefreshListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the swipe view's refresh listener, so both pull-to-refresh and the load-more
 * prefetch arrive in onRefresh.
 */
public class ModShortVideoStyle9ListFragment extends BaseSimpleFragment implements SwipeRefreshListener {

    private static final String TAG = "ModShortVideoStyle9Fragment";
    private ShortVideo9Adapter mAdapter;
    /**
     * Parallel copy of the items handed to the adapter. Snap positions index into it, so every
     * append or clear must be done on both this list and the adapter in the same order.
     */
    private ArrayList<ShortVideo9Bean> mVideoList;

    /**
     * One player instance reused for every page; startPlay detaches it from the previous page
     * before adding it to the new one.
     */
    private ShortVideo9Player mVideoView;

    /**
     * Index of the page currently playing; compared with each snap callback to ignore repeats and
     * to work out scroll direction.
     */
    private int currentPos;
    /**
     * Id of the item last started, checked by setVideoData so the same video is not restarted.
     */
    private String currentPosId;
    /**
     * Stays true until setVideoData starts a video while the fragment is visible; it gates the
     * delayed first-play path and the retry in setUserVisibleHint.
     */
    private boolean isFirstPlay = true;
    /**
     * Starts as the bean passed in the arguments, which selects single-video mode. startPlay then
     * overwrites it with the item now playing, which is what the comment popup uses.
     */
    private ShortVideo9Bean shortVideo1Bean;

    private RecyclerView mRecyclerView;
    private SwipeRecyclerView mRefreshView;
    private LinearLayout llRefreshLayout;

    private ImageView short_video9_release_iv;
    private LinearLayout short_video9_title_layout;
    private ImageView short_video9_back_iv;
    private TextView short_video9_title_tv;
    private LinearLayout ll_scroll_tip;


    private RelativeLayout rlShortMainLayout;

    private ShortVideoZanView mShortVideo9ZanView;

    private ShortVideoLikeButton mShortVideo9LikeButton;
    /**
     * Set by a like gesture on the overlay and cleared by a tap on the player. The tap's delayed
     * toggle checks it, so a double-tap like does not also pause or resume.
     */
    private boolean changeLike;
    private ShortVideo9CommentPop commentPop;

    private ShortVideoSnapHelper snapHelper;
    /**
     * Set when the adapter reports a share; onPause then leaves the player running and onResume
     * clears the flag.
     */
    private boolean isGoShare;

    /**
     * Optional list id; when present it is sent as video_id and keeps the action bar shown.
     */
    private String video_list_id;
    /**
     * Appended as sort_id to every feed request URL.
     */
    private String column_id;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Keeps the screen on while this feed is attached to the activity.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContentView = mLayoutInflater.inflate(R.layout.short_video9_list_layout, null);
        // Three module flags are read with a default of "0" and written to static constants, so
        // their values are shared with any other code reading those constants.
        ShortVideoConstant.isHiddenCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHiddenCollection", "0"));
        ModShortVideoStyle9Constant.isUseNewsReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isUseNewsReport", "0"));
        ModShortVideoStyle9Constant.isShowRankings = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRankings", "0"));
        // Arguments must be set; a non-null bean here switches checkFromRankAndRun to single-video
        // mode.
        shortVideo1Bean = (ShortVideo9Bean) getArguments().getSerializable("SHORT_VIDEO_BEAN");
        video_list_id = getArguments().getString("id");
        column_id = getArguments().getString("column_id");
        // Order matters. initView creates the adapter, snap helper and list used by setListener
        // and checkFromRankAndRun, and initVideo must create the player before any load can start
        // playback.
        initView();
        initVideo();
        setListener();
        checkFromRankAndRun();
        moduleBatteryBar = true;
        // The registration is undone in onDestroy.
        LoginUtil.getInstance(mContext).register(this);//加入登录监听
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        // The action bar is hidden only when the fragment was opened with neither a list id nor a
        // single bean.
        if (TextUtils.isEmpty(video_list_id) && shortVideo1Bean == null) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mRefreshView = (SwipeRecyclerView) mContentView.findViewById(R.id.refresh_layout);
        short_video9_release_iv = (ImageView) mContentView.findViewById(R.id.short_video9_release_iv);
        short_video9_title_layout = (LinearLayout) mContentView.findViewById(R.id.short_video9_title_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) short_video9_title_layout.getLayoutParams();
        // Pushes the title row below the status bar: the status bar height plus 10 dp.
        params.topMargin = Variable.BARHEIGHT + SizeUtils.dp2px(10.0F);

        short_video9_back_iv = (ImageView) mContentView.findViewById(R.id.short_video9_back_iv);
        short_video9_title_tv = (TextView) mContentView.findViewById(R.id.short_video9_title_tv);

        mShortVideo9ZanView = (ShortVideoZanView) mContentView.findViewById(R.id.shortVideoZanView);
        mShortVideo9ZanView.setHeartView(R.drawable.short_video9_heart_red);

        ll_scroll_tip = (LinearLayout) mContentView.findViewById(R.id.ll_scroll_tip);
        // The scroll hint is hidden in single-video mode, since that mode holds only one page.
        if (shortVideo1Bean != null) {
            Util.setVisibility(ll_scroll_tip, View.GONE);
        } else {
            Util.setVisibility(ll_scroll_tip, View.VISIBLE);
        }

        rlShortMainLayout = (RelativeLayout) mContentView.findViewById(R.id.short_main_layout);
        rlShortMainLayout.setBackgroundColor(Color.BLACK);
        // Hiding collection also hides the double-tap like overlay.
        Util.setVisibility(mShortVideo9ZanView, ShortVideoConstant.isHiddenCollection ? View.GONE : View.VISIBLE);
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView = mRefreshView.getRecyclerView();

        // The snap helper makes the recycler page one item at a time and reports page changes to
        // the listener set in setListener.
        snapHelper = new ShortVideoSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mAdapter = new ShortVideo9Adapter(api_data, mContext, sign, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);

        // Created empty here; onRefresh and checkFromRankAndRun fill it together with the adapter.
        mVideoList = new ArrayList<>();

    }

    private void setListener() {

        /**
         * 给图层添加赞监听
         */
        mShortVideo9ZanView.setZanLayoutClickListener(new ShortVideoZanView.IZanLayoutClickListener() {
            @Override
            public void zanActionNext() {
                // Without a token the user is sent to login and this like is dropped, because the
                // login callback does nothing.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, ModShortVideoStyle9ListFragment.this.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context ctx) {

                        }
                    });
                    return;
                }
                // Marks the tap as a like so the player's pending 300 ms pause/resume toggle is
                // skipped.
                changeLike = true;
                // Only animates when the current page's button is not yet liked, so repeated
                // double-taps leave it liked without replaying the animation.
                if (mShortVideo9LikeButton != null && !mShortVideo9LikeButton.isLiked()) {
                    mShortVideo9LikeButton.animOfLike();
                    mShortVideo9LikeButton.updateState(true);

                }

            }
        });

        snapHelper.setOnPageChangedListener(new ShortVideoSnapHelper.onPageChangedListener() {
            @Override
            public void next(View currentView, int position) {
                // Repeated reports of the same page are ignored, so the player is not restarted.
                if (currentPos == position) {
                    return;

                }
                // Positive when paging back and negative when paging forward; for example, moving
                // from page 3 to page 4 gives -1, which the player receives with the new URL.
                int isNext = currentPos - position;
                currentPos = position;
                startPlay(currentView, isNext);

                // Prefetch trigger. Landing exactly on the fifth item from the end, e.g. position
                // 15 with 20 loaded, requests the next page with isRefresh false, so the offset is
                // the current item count.
                if (position == mAdapter.getAdapterItemCount() - 5) {
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh(mRecyclerView, false);
                        }
                    });

                }

            }

            @Override
            public void getPosition(int position) {

            }
        });


        mAdapter.setShortVideoActionListener(new ShortVideo9ActionListener() {
            @Override
            public void onComment(ShortVideo9Bean bean) {
                // Comments open only when a current bean exists; the popup gets the item last
                // started, not the bean passed in.
                if (shortVideo1Bean == null) {
                    return;
                }
                commentPop = new ShortVideo9CommentPop(mActivity);
                commentPop.initParams(shortVideo1Bean, sign, mDataRequestUtil);
                // Anchored to the bottom of the root layout.
                commentPop.showAtLocation(findViewById(R.id.short_main_layout), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onShare() {
                isGoShare = true;
            }
        });


        // The release button also requires login; after a successful login the camera screen opens
        // using the context from the login callback.
        short_video9_release_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, ModShortVideoStyle9ListFragment.this.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context ctx) {
                            Go2Util.startDetailActivity(ctx, sign, "ModShortVideoStyle9Camera", null, null);
                        }
                    });
                    return;
                }

                Go2Util.startDetailActivity(mContext, sign, "ModShortVideoStyle9Camera", null, null);
            }
        });

        short_video9_back_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goBack();
            }
        });
    }


    private void initVideo() {
        mVideoView = new ShortVideo9Player(mContext);
        // Sized to the screen width and height held in Variable.
        mVideoView.setVideoLayoutData(Variable.WIDTH, Variable.HEIGHT);
        /*
         * 给videoview加点击事件
         * */
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so a like that arrives within the 300 ms window can cancel this toggle.
                changeLike = false;
                // The delay lets a following double-tap like set changeLike first; a lone tap then
                // toggles between pause and resume.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!changeLike) {
                            if (mVideoView.isPlay()) {
                                mVideoView.onPause();

                            } else {
                                mVideoView.onResume();
                            }
                        }
                    }
                }, 300);


            }
        });
    }

    private void setVideoData() {
        // Nothing to play when the list is empty or currentPos is past its end.
        if (currentPos >= mVideoList.size()) {
            return;
        }
        // Skips when the item at currentPos is already the started one, so a cache load followed
        // by a network refresh with the same first item does not restart it.
        if (TextUtils.equals(currentPosId, mVideoList.get(currentPos).getId())) {
            return;
        }
        // The first play waits 200 ms before looking up the view at adapter position 0, giving the
        // recycler time to lay out the first page. Later calls look the view up immediately.
        if (isFirstPlay) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View firstView = mRecyclerView.getLayoutManager().findViewByPosition(0);
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Releases the current playback first, then starts only if the
                            // fragment is visible. Otherwise isFirstPlay stays true, so
                            // setUserVisibleHint tries again when the fragment becomes visible.
                            mVideoView.onDestroy();
                            if (getUserVisibleHint()) {
                                startPlay(firstView, 0);
                                isFirstPlay = false;
                            }
                        }
                    });
                }
            }, 200);
        } else {
            // The view is looked up before the post; if position 0 is not laid out yet it is null,
            // and startPlay then returns without playing.
            final View firstView = mRecyclerView.getLayoutManager().findViewByPosition(0);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoView.onDestroy();
                    if (getUserVisibleHint()) {
                        startPlay(firstView, 0);
                        isFirstPlay = false;
                    }
                }
            });
        }
    }

    private void startPlay(View view, int isNext) {
        // Returns with no side effects when the page view is missing or currentPos is outside the
        // list.
        if (view == null || currentPos >= mVideoList.size()) {
            return;
        }
        // Updates the current bean, title and id before touching the player, so the comment popup
        // and the duplicate check follow the new page.
        shortVideo1Bean = mVideoList.get(currentPos);
        Util.setTextView(short_video9_title_tv, shortVideo1Bean.getTitle());
        currentPosId = shortVideo1Bean.getId();

        // A view can have only one parent, so the player is removed from the previous page's
        // container before being added to this one.
        ViewParent videoViewParent = mVideoView.getParent();
        if (videoViewParent != null && videoViewParent instanceof FrameLayout) {
            ((FrameLayout) videoViewParent).removeView(mVideoView);
        }
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.short_video9_container_layout);
        frameLayout.addView(mVideoView);
        ImageView imageView = (ImageView) view.findViewById(R.id.short_video9_index_pic_iv);
        // Shows the page's cover image and passes its drawable to the player as thumbnail data.
        Util.setVisibility(imageView, View.VISIBLE);
        // This page's like button becomes the target of the overlay's double-tap like.
        mShortVideo9LikeButton = (ShortVideoLikeButton) view.findViewById(R.id.short_video9_like_btn);
        mVideoView.resetState();
        mVideoView.setThumlData(imageView.getDrawable());
        mVideoView.setVideoUrl(shortVideo1Bean.getVideoUrl(), isNext);
        mVideoView.play();
        reportClickEvent(shortVideo1Bean);
        // Neighbouring URLs are passed to the player, with null at either end of the list; at
        // position 0 of 3 items, befUrl is null and nextUrl is item 1's URL.
        String nextUrl = null;
        if (currentPos + 1 < mVideoList.size()) {
            nextUrl = mVideoList.get(currentPos + 1).getVideoUrl();
        }
        String befUrl = null;
        if (currentPos - 1 >= 0) {
            befUrl = mVideoList.get(currentPos - 1).getVideoUrl();
        }
        mVideoView.setPrepared(befUrl, nextUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a share only clears the flag; in either case the player resumes below if
        // the fragment is visible.
        if (isGoShare) {
            isGoShare = false;

        } else {

            LogUtil.e("casey onResume");

        }
        if (getUserVisibleHint()) {
            mVideoView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Always pauses on stop, including during a share, when onPause skipped pausing.
        mVideoView.onPause();
        LogUtil.e("casey onStop");

    }

    @Override
    public void onPause() {
        super.onPause();
        // During a share the pause is skipped and the video is left playing; onStop still pauses
        // it if the fragment stops.
        if (!isGoShare) {
            mVideoView.onPause();
            LogUtil.e("casey onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);//反注册登录监听
        mVideoView.onDestroy();
    }

    @Override
    public void onRefresh(final RecyclerView recyclerView, final boolean isRefresh) {
        // A refresh requests offset 0; a load-more uses the adapter item count, so 20 loaded items
        // give offset 20.
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getAdapterItemCount();
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        if (!TextUtils.isEmpty(video_list_id)) {
            params.put("video_id", video_list_id);
        }
        // This URL is also the cache key for loadDataFromDB and Util.save, so a cache hit needs
        // the same offset, video id and column id.
        final String url = ConfigureUtils.getUrl(api_data, "video_show", params) + "&sort_id=" + column_id;
        int delay = 100;
        // The cache is read only when refreshing an empty adapter, i.e. the first load. In every
        // case the network request runs on a scheduled thread after the returned delay.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            delay = loadDataFromDB(url);
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(url, isRefresh);
            }
        }, delay);
    }

    private int loadDataFromDB(final String url) {
        // Looks up the response stored under this exact URL by an earlier refresh.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<ShortVideo9Bean> dbBeans = ShortVideo9JsonUtil.getShortVideoList(dbListBean.getData());
            // Cached items are shown at once; a later network refresh clears both lists and
            // replaces them.
            if (dbBeans != null && dbBeans.size() > 0) {
                mAdapter.appendData(dbBeans);
                mVideoList.addAll(dbBeans);

            }
            mRefreshView.showData();
            // Starts playback of the cached first item as soon as the cache is read.
            setVideoData();
        }
        // Always 100 ms, the same delay used when the cache is skipped.
        return 100;
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                // An empty response on refresh is still cached under the URL, and it empties the
                // player and both lists. On load-more it is ignored.
                if (Util.isEmpty(response)) {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                        mVideoView.onDestroy();
                        mAdapter.clearData();
                        mVideoList.clear();
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    return;
                }
                // A refresh replaces the cached copy and clears both lists before appending,
                // keeping mVideoList and the adapter in the same order.
                ArrayList<ShortVideo9Bean> beans = ShortVideo9JsonUtil.getShortVideoList(response);
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                    mAdapter.clearData();
                    mVideoList.clear();
                }
                if (beans != null && beans.size() > 0) {
                    mVideoList.addAll(beans);
                    mAdapter.appendData(beans);
                    // Only a refresh starts playback here; load-more items play when the user
                    // pages to them.
                    if (isRefresh) {
                        setVideoData();
                    }


                } else {
                    // A refresh with no items leaves both lists empty; a load-more with no items
                    // marks the end of the feed.
                    if (isRefresh) {
                        mRefreshView.showData();
                        return;
                    } else {
                        // 到底
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }

                mRefreshView.showData();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failure ends the refresh indicator; the connection toast appears only when the
                // device is offline.
                mRefreshView.showData();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);

                }
            }
        });

    }


    private void checkFromRankAndRun() {
        // Single-video mode. Refresh is disabled, the release button is hidden and the passed bean
        // becomes the only item in both lists.
        if (shortVideo1Bean != null) {
            mRefreshView.setEnabled(false);
            short_video9_release_iv.setVisibility(View.GONE);
            if (mVideoList != null) {
                mVideoList.clear();
                mVideoList.add(shortVideo1Bean);
                mAdapter.setFromRank(true);
                mAdapter.clearData();
                mAdapter.appendData(mVideoList);

                // Playback starts after 150 ms so the recycler can lay out the single page before
                // setVideoData looks it up.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoData();

                    }
                }, 150);

            }
        } else {
            mRefreshView.setEnabled(true);

            // Feed mode starts with a refresh, which reads the cache first and then the network.
            onRefresh(mRecyclerView, true);

        }
    }


    /**
     * 点击上报：
     */
    private void reportClickEvent(ShortVideo9Bean videoBean) {
        // The static flag read in getContentView chooses which report is sent for every started
        // video.
        if (ModShortVideoStyle9Constant.isUseNewsReport) {
            reportClickEventNew(videoBean);
        } else {
            reportClickEventOld(videoBean);
        }

    }

    /**
     * 点击上报旧版本
     */
    private void reportClickEventOld(ShortVideo9Bean videoBean) {

        // The older report is a request to the contribute_detail endpoint with the item id; the
        // response is only logged.
        String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + videoBean.getId();

        DataRequestUtil.getInstance(mContext).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        LogUtil.i(TAG, "request success");
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        LogUtil.i(TAG, "request failed");
                    }
                });
    }

    /**
     * 点击上报新版本(和新闻一样)
     */
    private void reportClickEventNew(ShortVideo9Bean videoBean) {
        // With a null bean the share bean stays null and is still passed to the report helper.
        CloudStatisticsShareBean shareBean = null;
        if (null != videoBean) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setId(videoBean.getId());
            shareBean.setBundle_id("contribute");
            shareBean.setTitle(videoBean.getTitle());
            shareBean.setColumn_id(videoBean.getSortId());
            shareBean.setColumn_name(videoBean.getColumnName());
            shareBean.setPublish_time(videoBean.getPublishTime());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
        }
        Map<String, String> dataMap = NewsReportDataUtil.getDefaultContentParams(mContext, shareBean, "click");
        HGLNewsReport.sendNewsReportWithDict(dataMap);

    }


    @Override
    protected boolean isBelowActionBar() {
        // Content is laid out under the transparent action bar instead of below it.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("casey setUserVisibleHint" + isVisibleToUser);

        // On becoming visible, after 300 ms the first video starts if none has played yet, and the
        // player resumes.
        if (isVisibleToUser) {

            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirstPlay) {
                        setVideoData();

                    }
                    if (mVideoView != null) {

                        mVideoView.onResume();
                    }
                }
            }, 300);
        } else {
            // On hiding, only a playing video is paused; any exception from the player is caught
            // and printed.
            try {
                if (mVideoView != null && mVideoView.isPlay()) {
                    mVideoView.onPause();
                    LogUtil.e("casey onStop");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
