package com.zenbefen.android.factory.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the two-column album grid: every cell gets half the space on each side and a full
 * space below, the first row a full space above.
 */
public class MixMedia22VodSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MixMedia22VodSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
        if (position >= 0 && position < spanCount) {
            outRect.top = space;
        }
    }
}
