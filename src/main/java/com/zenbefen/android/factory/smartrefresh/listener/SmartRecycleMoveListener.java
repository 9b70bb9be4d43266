package com.zenbefen.android.factory.smartrefresh.listener;

/**
 * Told how the refresh header of a SmartCCRecyclerViewLayout moves, so views floating over the
 * list (a playing video) can move with it: offsetY is the header's height in px, deltaY its change
 * since the last call (negative when it closes). onStateFinish follows when the header has closed.
 */
public interface SmartRecycleMoveListener {
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void onStateFinish();
}
