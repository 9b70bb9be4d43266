/*
 * Gives grid items horizontal insets by column and a fixed bottom gap: getItemOffsets reads the
 * span count from the GridLayoutManager, finds the item's column from its adapter position, and
 * splits mSpace between neighbouring items.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AppStyle2SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int appLines;
    private int mSpace;
    private int verticalSpacing;

    public AppStyle2SpacingItemDecoration(int appLines, int space,int verticalSpacing) {
        this.appLines = appLines;
        this.mSpace = space;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With any layout manager other than GridLayoutManager this is -1, so every position lands
        // in column 0.
        int columnCount = getSpanCount(parent);// 获得列数
        //图标总数
        int childCount = parent.getAdapter().getItemCount();
        //获取view的位置
        int pos = parent.getChildAdapterPosition(view);// view的position
        int remainder = (childCount % columnCount);
        // With one line or fewer, no horizontal insets are set and only the bottom gap applies.
        if (appLines > 1) {
            //列位置
            int position = pos % columnCount;
            // Example: mSpace 20 with appLines 4 gives the first column right 10, the column at
            // index 3 left 10, and the middle columns 10 on each side, so adjacent items end up 20
            // apart while the outer edges get no inset.
            if (position == 0) {
                outRect.right = mSpace / 2;
                outRect.left = 0;
            } else if (appLines - 1 == position) {
                outRect.right = 0;
                outRect.left = mSpace / 2;

            } else {
                outRect.right = mSpace / 2;
                outRect.left = mSpace / 2;
            }
        }
        outRect.bottom = verticalSpacing;

    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
