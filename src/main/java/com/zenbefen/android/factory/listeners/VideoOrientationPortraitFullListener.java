package com.zenbefen.android.factory.listeners;

/**
 * Told by a VideoPlayerBase when a vertical video enters (true) or leaves (false) full screen in
 * portrait orientation.
 */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean isFull);
}
