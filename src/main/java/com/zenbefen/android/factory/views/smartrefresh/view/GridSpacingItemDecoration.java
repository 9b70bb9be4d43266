package com.zenbefen.android.factory.views.smartrefresh.view;

/**
 * Grid cell spacing with the outer-edge choice given by the caller (see the recyclerview one).
 */
public class GridSpacingItemDecoration extends com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
