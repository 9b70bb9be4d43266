/*
 * Builds a tab strip from a CommonNavigatorAdapter and keeps it in step with a pager. Nothing is
 * built until onAttachToMagicIndicator. After that, setAdapter and notifyDataSetChanged rebuild
 * the whole strip through init, which recreates the containers, asks the adapter for every title
 * and the indicator, and reapplies the saved selection. The pager callbacks go to the indicator
 * and are turned into selection, leave/enter and scroll calls on the titles. The item setters only
 * store values, so they take effect at the next rebuild.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles from a CommonNavigatorAdapter with the adapter's indicator drawn over it.
 * In adjust mode the titles share the width evenly; otherwise each takes its own width and the
 * row scrolls horizontally, keeping the selected title in view.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mItemMarginLeft;
    private int mItemMarginTop;
    /**
     * Below 0 means each title keeps its own padding; init tests only this horizontal value before
     * applying both.
     */
    private int mItemPaddingHorizontal = -1;
    private int mItemPaddingVertical = -1;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    /**
     * Titles in strip order, indexed by the pager positions. init clears and refills this same
     * list and hands the list itself to the indicator, not a copy.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    private int mCurrentIndex;
    /**
     * Until this is set, setAdapter and notifyDataSetChanged only store, so the navigator stays
     * empty.
     */
    private boolean mAttached;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Left and top margin of every title, in px. */
    public void setTabItemMargin(int left, int top) {
        mItemMarginLeft = left;
        mItemMarginTop = top;
    }

    /** Horizontal and vertical padding of every title, in px (replaces the title's own). */
    public void setTabItemPadding(int horizontal, int vertical) {
        mItemPaddingHorizontal = horizontal;
        mItemPaddingVertical = vertical;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    /** Rebuilds the tabs from the adapter; the selected position is kept when it still exists. */
    public void notifyDataSetChanged(boolean justAdd) {
        if (mAttached) {
            init();
        }
    }

    public int getCurrentPosition() {
        return mCurrentIndex;
    }

    /** Called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    /**
     * Rebuilds everything. Inside the content frame the indicator container is added after the
     * title row, so the indicator draws over the titles in the same coordinates.
     */
    private void init() {
        removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(getContext());
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            content.addView(mTitleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without adjust mode the row wraps its titles inside a scroll view. fillViewport
            // stretches the content to the visible width when the titles are narrower than it.
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            content.addView(mTitleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A null adapter gives no titles and no indicator, and the selection step below then
        // touches nothing.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // A title that is not a View is left out, so later titles sit one index lower here
            // than in the adapter.
            if (!(title instanceof View)) {
                continue;
            }
            View view = (View) title;
            if (mItemPaddingHorizontal >= 0) {
                view.setPadding(mItemPaddingHorizontal, mItemPaddingVertical, mItemPaddingHorizontal, mItemPaddingVertical);
            }
            // Width 0 with weight 1 splits the row evenly: 3 titles in 360 px with no margins get
            // 120 px each.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = mItemMarginLeft;
            lp.topMargin = mItemMarginTop;
            mTitleContainer.addView(view, lp);
            mTitleViews.add(view);
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
        }
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onTitleViewsProvide(mTitleViews);
        }
        // Keeps the selection if it still exists, else takes the last title. Selected 4 with now 3
        // titles becomes 2; no titles gives 0.
        if (mCurrentIndex >= mTitleViews.size()) {
            mCurrentIndex = Math.max(0, mTitleViews.size() - 1);
        }
        applySelection(mCurrentIndex);
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    /**
     * Calls onSelected for the given index and onDeselected for all others, so an out-of-range
     * index deselects every title. The cast holds because init adds only IPagerTitleView objects.
     */
    private void applySelection(int selected) {
        int total = mTitleViews.size();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == selected) {
                title.onSelected(i, total);
            } else {
                title.onDeselected(i, total);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int total = mTitleViews.size();
        if (position < 0 || position >= total) {
            return;
        }
        // At offset 0 the pager rests on position, so the full selection states apply. Mid-swipe
        // only the two neighbours get progress calls: the left one leaves and the right one enters
        // by the same fraction, with leftToRight passed as true.
        if (positionOffset == 0) {
            applySelection(position);
        } else if (position + 1 < total) {
            ((IPagerTitleView) mTitleViews.get(position)).onLeave(position, total, positionOffset, true);
            ((IPagerTitleView) mTitleViews.get(position + 1)).onEnter(position + 1, total, positionOffset, true);
        }
        // Skipped before layout, while widths and bounds are still 0. The centred point slides
        // from this title's centre to the next one's. Centres 100 and 300 at offset 0.25 give 150,
        // so a 400 px scroll view asks for scrollTo(-50), which HorizontalScrollView clamps to 0.
        // On the last title, next is itself.
        if (mScrollView != null && mTitleViews.get(position).getWidth() > 0) {
            View current = mTitleViews.get(position);
            View next = position + 1 < total ? mTitleViews.get(position + 1) : current;
            float currentCenter = (current.getLeft() + current.getRight()) / 2f;
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        applySelection(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Animates the selected title to the centre; adjust mode has no scroll view and skips
        // this.
        if (mScrollView != null && position >= 0 && position < mTitleViews.size()) {
            View view = mTitleViews.get(position);
            int center = (view.getLeft() + view.getRight()) / 2;
            mScrollView.smoothScrollTo(center - mScrollView.getWidth() / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
