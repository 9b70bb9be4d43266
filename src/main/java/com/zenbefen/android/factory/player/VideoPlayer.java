package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Creates the app's video player view.
 */
public class VideoPlayer {

    public static VideoPlayerBase createVideoPlayer(Context context) {
        return new VideoPlayerBase(context);
    }

    /** showShare: whether the player's controls hold a share button. */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean showShare) {
        return new VideoPlayerBase(context, showShare);
    }
}
