/*
 * Keeps a list's video player floating over the row that is playing. It sizes the player for full
 * screen and reports full-screen changes through EventUtil. Call initVideoView first, because it
 * creates the player, then setParams to add the player to the container and show it. A click calls
 * startMoveFloatContainer with the tapped play area, which records the row's offset. After that,
 * the scroll and header listeners shift the container by translationY from that base. onDestroy
 * ends playback, returns the activity to portrait and hides the container. Afterwards the
 * lifecycle and move methods do nothing until a new initVideoView.
 */
package com.zenbefen.android.factory.list.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Holds one video player in a floating container laid over a list, and moves the container by
 * translation so it stays over the row being played (on scroll, and while a refresh header is
 * pulled). Landscape and vertical full screen pin it to the top left at full size. The container
 * shows while a video is set up and hides when the player is destroyed.
 */
public class VideoPlayerOfRecyclerView {

    /**
     * Null before initVideoView and after onDestroy, and the null-checked methods use that to mean
     * no player.
     */
    private VideoPlayerBase mVideoPlayer;
    private ViewGroup mVideoFloatContainer;
    private Context mContext;
    private SystemBarTintManager tintManager;
    private OnDestoryListener onDestoryListener;

    /**
     * The container's base translationY, measured on a click and taken again when a scroll stops
     * or a header moves. updatePortraitVideo returns the container to it.
     */
    private float mOriginalHeight;
    /**
     * The offset from the base while a scroll or header move is under way.
     */
    private float mMoveDeltaY;
    private float mCurrentY;
    /**
     * Screen x of the tapped play area, which is also the container's translationX in the list.
     */
    private int mCurrentPlayAreaX;
    /**
     * Saved list size of the player, restored when leaving full screen.
     */
    private int videoWidth, videoHeight;
    /**
     * Set by setPlayInfo and used as the event target in postFullState.
     */
    private String sign;
    private boolean forceHideTipBackBtn;
    /**
     * Read by the smart refresh listener when its refresh finishes.
     */
    private boolean refreshIsDestory;

    /**
     * Size the player for the list row in portrait with its close button showing. When playback
     * completes, an Activity context is turned back to portrait.
     */
    public void initVideoView(Context mContext, Map<String, String> module_data, int width, int height) {
        this.mContext = mContext;
        this.videoWidth = width;
        this.videoHeight = height;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(width, height);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, width, height, Variable.WIDTH)
                .onOrientationPortrait();
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    /** Adds the player to the floating container and shows it. */
    public void setParams(ViewGroup parent, LinearLayoutManager linearLayoutManager) {
        mVideoFloatContainer = parent;
        parent.addView(mVideoPlayer);
        parent.setVisibility(View.VISIBLE);
    }

    public void setFragmentParent(SystemBarTintManager tintManager, View fragmentView) {
        this.tintManager = tintManager;
    }

    /**
     * Only valid between initVideoView and onDestroy, because the player is not null-checked here.
     */
    public void setShowQuiet(boolean showQuiet) {
        mVideoPlayer.setShowQuiet(showQuiet);
    }

    /** When set, the player shows no back button outside landscape (its close button instead). */
    public void setForceHideTipBackBtn(boolean forceHide) {
        this.forceHideTipBackBtn = forceHide;
        // Vertical full screen keeps its back button, so the close button is shown only outside
        // it.
        if (forceHide && mVideoPlayer != null && !mVideoPlayer.isVerticalFull()) {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    /** Whether the next refresh of the list ends the playing video (the rows it floats over change). */
    public void setRefreshIsDestory(boolean refreshIsDestory) {
        this.refreshIsDestory = refreshIsDestory;
    }

    public void setOnDestoryListener(OnDestoryListener onDestoryListener) {
        this.onDestoryListener = onDestoryListener;
    }

    /**
     * Builds the play request from the list item: its URL as the stream, its title and its
     * vertical flag.
     */
    public void setPlayInfo(ListVideoBean videoBean, String sign) {
        this.sign = sign;
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoBean.getUrl());
        playBean.setTitle(videoBean.getTitle());
        playBean.setVertical(videoBean.getIsVertical());
        mVideoPlayer.setPlayBean(playBean);
    }

    public boolean isPlaying() {
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }

    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * currentPlayArea is read only when isClick is true. The scroll and header callers pass null
     * with false and move from the stored base only.
     */
    public void startMoveFloatContainer(View currentPlayArea, boolean isClick) {
        if (mVideoFloatContainer == null || mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isClick) {
            // translationY is reset first, so that the container's measured screen position
            // doesn't include an earlier move.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] location = new int[2];
            int[] floatLocation = new int[2];
            currentPlayArea.getLocationOnScreen(location);
            mVideoFloatContainer.getLocationOnScreen(floatLocation);
            // The base is the row's vertical distance from the container. For example, a row at
            // screen y 500 over a container at y 200 gives 300.
            mOriginalHeight = location[1] - floatLocation[1];
            mCurrentPlayAreaX = location[0];
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        }
        // A click places the container at the base, and a move adds the delta. For example, base
        // 300 and delta -80 give translationY 220.
        mCurrentY = isClick ? mOriginalHeight : mOriginalHeight + mMoveDeltaY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    /**
     * Does nothing when the player is already gone, so a second call is harmless.
     */
    public void onDestroy() {
        if (mVideoPlayer != null) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (onDestoryListener != null) {
                onDestoryListener.destory();
            }
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.removeAllViews();
                mVideoFloatContainer.setVisibility(View.GONE);
            }
        }
    }

    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The update methods use both the player and the container, so a change before setup or
        // after onDestroy is ignored.
        if (mVideoPlayer == null || mVideoFloatContainer == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo();
        } else {
            updateLandScapeVideo();
        }
    }

    /**
     * Only valid while a player and container exist, because neither is checked. Fills the screen
     * in portrait at Variable.WIDTH by Variable.HEIGHT, pinned to the top left.
     */
    public void updateVericalFull() {
        postFullState(2);
        ViewGroup.LayoutParams lp = mVideoFloatContainer.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        mVideoFloatContainer.setLayoutParams(lp);
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    private void updateLandScapeVideo() {
        postFullState(2);
        ViewGroup.LayoutParams lp = mVideoFloatContainer.getLayoutParams();
        // The reverse of the vertical full size: Variable.HEIGHT wide and Variable.WIDTH tall.
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        mVideoFloatContainer.setLayoutParams(lp);
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * Restores the status bar color, the saved row size and the stored position over the row, and
     * shows the close button again.
     */
    public void updatePortraitVideo() {
        postFullState(1);
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        ViewGroup.LayoutParams lp = mVideoFloatContainer.getLayoutParams();
        lp.width = videoWidth;
        lp.height = videoHeight;
        mVideoFloatContainer.setLayoutParams(lp);
        mVideoPlayer.onOrientationPortrait();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX).translationY(mOriginalHeight);
        mVideoPlayer.showVideoCloseBtn();
    }

    /** 2: the player fills the screen (main tabs hide); 1: back in the list. */
    private void postFullState(int state) {
        // The main tabs are told to hide or show unless isMoreModule(sign) holds. Listeners for
        // this sign always get the state.
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", state);
        }
        EventUtil.getInstance().post(sign, "video_play_action", state);
    }

    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    /**
     * Each header step moves from the container's current position. For example, at translationY
     * 300 a deltaY of 12 gives 312.
     */
    private void onHeaderMove(int moveY) {
        if (mVideoFloatContainer == null) {
            return;
        }
        mOriginalHeight = mVideoFloatContainer.getTranslationY();
        mMoveDeltaY = moveY;
        startMoveFloatContainer(null, false);
    }

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            VideoPlayerOfRecyclerView.this.onHeaderMove(deltaY);
        }

        // This listener never ends playback when a refresh finishes. Only the smart refresh
        // listener reads refreshIsDestory.
        @Override
        public void onStateFinish() {
        }
    };

    private SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            VideoPlayerOfRecyclerView.this.onHeaderMove(deltaY);
        }

        @Override
        public void onStateFinish() {
            // A refresh replaced the rows the player floated over.
            if (refreshIsDestory) {
                onDestroy();
            }
        }
    };

    private IListScrollListener scrollListener = new IListScrollListener() {
        // Sum of dy since the last idle state, so the container moves opposite to the scroll.
        int totalDy;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mVideoFloatContainer == null) {
                return;
            }
            // For example, scrolls of 50 and 30 from base 300 leave totalDy 80 and translationY
            // 220.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a scroll stops, the current position becomes the new base and the sum restarts,
            // so the next scroll starts from where the container is.
            if (mVideoFloatContainer != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }
    };

    public interface IListScrollListener {

        void onScrollStateChanged(RecyclerView recyclerView, int state);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
