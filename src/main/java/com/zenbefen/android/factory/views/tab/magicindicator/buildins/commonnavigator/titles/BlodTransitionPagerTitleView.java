/*
 * Adds bold text to the scaling, colour-blending title, switching at the midpoint of a swipe.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A scaling title drawn in bold while it is (more than half) the selected one.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Sets both fake-bold on the paint and the bold typeface, and clears both when off.
     */
    private void bold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        bold(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        bold(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Stays bold until the page is half gone, while the entering title turns bold from half
        // in, so at 0.5 only the entering one is bold.
        bold(leavePercent < 0.5f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        bold(enterPercent >= 0.5f);
    }
}
