/*
 * Declares what a host with a list needs from a floating player: setup with module data, size, the
 * list's parent and layout manager, the item and ad to play, moving the float by the played row or
 * a scroll delta, lifecycle and configuration forwarding, and access to the underlying
 * VideoPlayerBase.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * A video player floating over a RecyclerView that follows the played row.
 */
public interface IShortVideoPlayerOfRecyclerView {

    void initVideoView(Context mContext, Map<String, String> module_data, int width, int height);

    void startMoveFloatContainer(View currentPlayArea, boolean isClick);

    void moveFloatContainer(int moveDeltaY);

    VideoPlayerBase getVideoPlayer();

    void onDestroy();

    void onResume();

    void onStop();

    void onPause();

    void onConfigurationChanged(Configuration newConfig);

    void onConfigurationChanged(Configuration newConfig, boolean immerse);

    void setParams(ViewGroup parent, LinearLayoutManager linearLayoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View fragmentView);

    void setPlayInfo(ListVideoBean videoBean, AdBaseBean adBean, String sign);

    void showLoading();

    /**
     * The listener type is nested in ShortVideoPlayerOfRecyclerView, so implementers depend on
     * that class.
     */
    ShortVideoPlayerOfRecyclerView.IListScrollListener getScrollListener();
}
