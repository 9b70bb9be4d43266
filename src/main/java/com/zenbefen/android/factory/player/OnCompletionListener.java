package com.zenbefen.android.factory.player;

/**
 * Told by a VideoPlayerBase when the video it plays reaches its end.
 */
public interface OnCompletionListener {
    void onComplement();
}
