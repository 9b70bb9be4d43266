/*
 * Keeps one video player floating over a RecyclerView list and moves it so that it stays over the
 * list item being played. A click on an item records the item's screen offset from the float
 * container as a base position. List scroll events and header-pull events then shift the container
 * vertically from that base. Orientation changes resize the container to full screen or back to
 * the item size, and post EventUtil events keyed by the sign. initVideoView must run before
 * setParams, which adds the player to the container. Lifecycle calls are passed to the player
 * until onDestroy clears it.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ShortVideoPlayerOfRecyclerView implements IShortVideoPlayerOfRecyclerView {

    private VideoPlayerBase mVideoPlayer;  //短视频播放器。

    private ViewGroup mVideoFloatContainer;

    private View mCurrentPlayArea;  //当前播放区域

    private Context mContext;

    /**
     * Base vertical translation of the float container. A click sets it to the item's offset below
     * the container. It is reloaded from the container's actual translation when a scroll settles
     * or the header moves.
     */
    private float mOriginalHeight;

    /**
     * Offset added to the base while moving. The scroll listener sets it to the negated scroll
     * distance since the last idle state, and the header listener sets it to the header's move
     * amount.
     */
    private float mMoveDeltaY;

    /**
     * Last translationY applied to the container; moveFloatContainer adds to it rather than to the
     * base.
     */
    private float mCurrentY;

    /**
     * Screen X of the clicked item, reused as translationX when the player returns to item size in
     * portrait.
     */
    private int mCurrentPlayAreaX;
    private Map<String, String> module_data;
    private int videoHeight, videoWidth;
    private String sign;

    /**
     * Remembered so that updatePortraitVideo keeps the close and back buttons hidden after a
     * rotation.
     */
    private boolean hideAll;

    private SystemBarTintManager tintManager;

    @Override
    public void initVideoView(Context mContext, Map<String, String> module_data, int width, int height) {
        this.mContext = mContext;
        this.module_data = module_data;
        this.videoHeight = height;
        this.videoWidth = width;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(width, height);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, width, height, Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        // On completion the activity is forced back to portrait, so mContext must be an Activity
        // or the cast throws.
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mVideoPlayer.showVideoCloseBtn();
        mVideoPlayer.setShowAdBack(false);
    }

    public void hideCloseBackBtn(boolean hideAll) {
        this.hideAll = hideAll;
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean isClick) {
        // Container visibility is the only test for "playing"; while it is hidden, clicks and
        // scroll moves are ignored.
        boolean isPlaying = mVideoFloatContainer.getVisibility() == View.VISIBLE ? true : false;
        if (!isPlaying) {
            return;
        }
        if (isClick) { //点击时以当前播放区域相对浮层的位置为起点
            // translationY is reset to 0 before measuring, so the container's screen location is
            // its unshifted position and the difference is the item's true offset. For example, an
            // item top at 640 and a container top at 200 give mOriginalHeight 440.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);

            int[] location = new int[2];
            int[] floatLocation = new int[2];
            mCurrentPlayArea = currentPlayArea;
            currentPlayArea.getLocationOnScreen(location);
            mVideoFloatContainer.getLocationOnScreen(floatLocation);
            mOriginalHeight = (location[1] - floatLocation[1]);
            mCurrentPlayAreaX = location[0];

            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);

        }
        // Non-click calls place the container at base plus delta. For example, base 440 after a
        // 100 px downward scroll (delta -100) gives y 340.
        mCurrentY = isClick ? mOriginalHeight : mOriginalHeight + mMoveDeltaY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public void moveFloatContainer(int mMoveDeltaY) {
        mCurrentY += mMoveDeltaY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    public float getmOriginalHeight() {
        return mOriginalHeight;
    }

    public int getmCurrentPlayAreaX() {
        return mCurrentPlayAreaX;
    }

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int moveY) {
            // The base becomes the current translation and moveY is applied on top of it through
            // startMoveFloatContainer.
            mOriginalHeight = mVideoFloatContainer.getTranslationY();
            mMoveDeltaY = moveY;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {

        }
    };

    @Override
    public void onDestroy() {
        // The null check makes a second call a no-op. setParams must have run first, or the
        // container is null when its views are removed.
        if (mVideoPlayer != null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            mVideoFloatContainer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setParams(ViewGroup parent, LinearLayoutManager linearLayoutManager) {
        // Must follow initVideoView, since it adds the player created there.
        mVideoFloatContainer = parent;
        parent.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View fragmentView) {
        this.tintManager = tintManager;
    }

    @Override
    public void setPlayInfo(ListVideoBean videoBean, AdBaseBean adBean, String sign) {
        this.sign = sign;
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoBean.getUrl());
        playBean.setTitle(videoBean.getTitle());
        playBean.setVertical(videoBean.getIsVertical());
        // With an ad, the player receives both the ad and the play bean through initAdData;
        // otherwise it gets the play bean directly.
        if (adBean != null)
            mVideoPlayer.initAdData(adBean, playBean);
        else
            mVideoPlayer.setPlayBean(playBean);
    }

    /**
     * 视频播放回调接口
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void back() {

        }

        @Override
        public void loadVideoUrl(String url) {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void share() {

        }

        @Override
        public void comment() {

        }
    };

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, boolean immerse) {
        // Every orientation other than portrait is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            updatePortraitVideo(immerse);
        } else {
            // 切换为横屏
            updateLandScapeVideo();
        }
    }

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Full screen without rotating: the container takes the screen size, its translations are
     * cleared so it covers the screen, value 2 is posted and the back button is shown.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams lp = mVideoFloatContainer
                .getLayoutParams();
        // The tab event is posted only when the sign is not a "more" module; value 2 means full
        // screen, and updatePortraitVideo posts 1.
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    private void updateLandScapeVideo() {

        ViewGroup.LayoutParams lp = mVideoFloatContainer
                .getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        // Width and height are swapped compared with updateVericalFull because the screen is
        // rotated.
        lp.height = Variable.WIDTH;
        lp.width = Variable.HEIGHT;
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * Restores the item size given to initVideoView and the configured status bar colour (default
     * #000000). With immerse, the container stays at the origin; otherwise it returns to the last
     * clicked item's recorded position.
     */
    public void updatePortraitVideo(boolean immerse) {
        ViewGroup.LayoutParams lp = mVideoFloatContainer
                .getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        lp.height = videoHeight;
        lp.width = videoWidth;
        mVideoPlayer.onOrientationPortrait();
        if (immerse) {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        }
        // Close and back buttons follow the flag stored by hideCloseBackBtn.
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    private IListScrollListener scrollListener = new IListScrollListener() {

        // Scroll distance accumulated since the last idle state.
        int totalDy;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // For example, dy 30 then 20 gives totalDy 50 and delta -50, so the container rises 50
            // px from the base.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once idle, the current translation becomes the new base and the running total
                // restarts, so the next scroll is measured from there.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }
    };

    /**
     * Scroll callbacks that the host list forwards to the listener returned by getScrollListener.
     */
    public interface IListScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int state);

        public void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
