package com.zenbefen.android.factory.player;

/**
 * Told by a VideoPlayerBase when its controls are used: back (the back button), fullScreen (the
 * full-screen button on a horizontal video), finish (the close button), share (the share button),
 * comment and loadVideoUrl (a URL the host should load, e.g. on retry after an error).
 */
public interface VideoPlayListener {
    void back();

    void loadVideoUrl(String url);

    void fullScreen();

    void finish();

    void share();

    void comment();
}
