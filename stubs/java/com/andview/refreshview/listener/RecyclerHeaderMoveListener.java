// Stand-in for the XRefreshView library's header-move listener (com.andview.refreshview, not
// served): told how far the refresh header is pulled while the user drags, and when it settles.
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    /** headerMovePercent: pulled distance / header height; offsetY: pulled distance in px; deltaY: this move's step. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void onStateFinish();
}
