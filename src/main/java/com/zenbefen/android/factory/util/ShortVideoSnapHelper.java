/*
 * Adds page-change reports to PagerSnapHelper's snapping. Attaching also registers a scroll
 * listener, and each time scrolling settles it finds the snapped view and passes its position to
 * the optional listener.
 */
package com.zenbefen.android.factory.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a vertical list to whole pages and tells the listener the page it came to rest on.
 */
public class ShortVideoSnapHelper extends PagerSnapHelper {
    /**
     * Stays null until set, and while it is null the scroll listener reports nothing.
     */
    private onPageChangedListener onPageChangedListener;

    public interface onPageChangedListener {
        void next(View currentView, int position);

        void getPosition(int position);
    }

    public void setOnPageChangedListener(onPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) throws IllegalStateException {
        // The super call comes first so snapping works; a null view returns right after it, with
        // no listener added.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Only the idle state reports, so a drag or fling gives one report when it stops,
                // not one per frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || onPageChangedListener == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                View view = layoutManager == null ? null : findSnapView(layoutManager);
                if (view == null) {
                    return;
                }
                int position = layoutManager.getPosition(view);
                // getPosition is called before next, in this order on each report.
                onPageChangedListener.getPosition(position);
                onPageChangedListener.next(view, position);
            }
        });
    }
}
