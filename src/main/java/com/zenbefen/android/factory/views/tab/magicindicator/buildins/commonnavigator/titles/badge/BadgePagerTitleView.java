/*
 * Wraps another title view in a frame and adds a badge view on top. On each layout the badge is
 * positioned from BadgeRule offsets against the inner title's text bounds. The selection and swipe
 * callbacks pass straight to the inner title. The content bounds it reports are shifted into this
 * view's parent coordinates, so indicators treat the wrapper like the inner title. With auto check
 * on, onSelected drops the badge, and it stays gone until setBadgeView is called again.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title with a badge view (a red dot, a count) placed by x and y rules relative to the inner
 * title's text. With auto check on, selecting the tab removes its badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCheckBadge;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setAutoCheckBadge(boolean autoCheckBadge) {
        mAutoCheckBadge = autoCheckBadge;
    }

    /**
     * Replaces any previous inner title. Index 0 keeps it below the badge, which is drawn later
     * and so sits on top.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /**
     * Null just removes the current badge.
     */
    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
        requestLayout();
    }

    /**
     * The inner title's content edges are in this frame's coordinates, since it is a child here. A
     * text left of 30 with offset 50 puts the badge's left at 80. With no rule or no inner title,
     * the fallback is kept: the badge's position from the frame's own layout.
     */
    private int anchor(BadgeRule rule, int fallback) {
        if (rule == null || mInnerPagerTitleView == null) {
            return fallback;
        }
        int base = rule.getAnchor() == BadgeAnchor.CONTENT_LEFT
                ? mInnerPagerTitleView.getContentLeft()
                : mInnerPagerTitleView.getContentTop();
        return base + rule.getOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame lays the badge out first; it is then moved by the rules, keeping its measured
        // size.
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView != null) {
            int x = anchor(mXBadgeRule, mBadgeView.getLeft());
            int y = anchor(mYBadgeRule, mBadgeView.getTop());
            mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // The badge is removed, not hidden, so showing it again needs a new setBadgeView.
        if (mAutoCheckBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        // Adds this frame's own position: a frame at left 200 with inner text left 30 reports 230,
        // matching the parent-coordinate bounds of plain titles.
        return mInnerPagerTitleView == null ? getLeft() : getLeft() + mInnerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return mInnerPagerTitleView == null ? getTop() : getTop() + mInnerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        return mInnerPagerTitleView == null ? getRight() : getLeft() + mInnerPagerTitleView.getContentRight();
    }

    @Override
    public int getContentBottom() {
        return mInnerPagerTitleView == null ? getBottom() : getTop() + mInnerPagerTitleView.getContentBottom();
    }
}
