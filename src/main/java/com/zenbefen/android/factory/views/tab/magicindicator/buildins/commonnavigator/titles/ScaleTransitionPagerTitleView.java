/*
 * Scales the colour-blending title between 1 and mMaxScale, in step with the pager's progress and
 * the selection.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A colour-blending title that also grows to maxScale as its page comes in (1 = no growth).
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMaxScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Not applied until the next selection or swipe callback.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    private void scale(float s) {
        setScaleX(s);
        setScaleY(s);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(mMaxScale);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(1f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Returns linearly to 1: maxScale 1.2 at leavePercent 0.5 gives 1.1. onEnter runs the same
        // line the other way, so the two titles cross at the same scale.
        scale(mMaxScale + (1f - mMaxScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        scale(1f + (mMaxScale - 1f) * enterPercent);
    }
}
