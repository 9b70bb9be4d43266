/*
 * Draws one rounded bar under the selected title and moves it between titles as the pager scrolls.
 * The navigator hands it the title views, then the position and offset through the IPagerIndicator
 * calls. Each of those calls only stores values and invalidates, and onDraw computes the bar from
 * the stored position, offset, mode and interpolators. The mode, size and colour setters redraw at
 * once; the interpolator setters take effect at the next draw.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title, moving with the pager. Its width follows the mode: the whole
 * tab (MODE_MATCH_EDGE), the title's text (MODE_WRAP_CONTENT) or lineWidth centred under the tab
 * (MODE_EXACTLY). While the pager moves, the start edge follows startInterpolator and the end edge
 * endInterpolator, so the line stretches and then catches up.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    /**
     * When empty, the paint keeps its own colour unchanged.
     */
    private List<Integer> mColors = new ArrayList<>();
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    /**
     * Fraction 0..1 of the way from mPosition to the next title; it is 0 when the pager rests.
     */
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgb = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        // The bar defaults to 3 dp high and 10 dp wide; the width is used only in MODE_EXACTLY.
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** Distance of the line from the bottom edge, in px. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    /** One colour, or one per tab (repeating); between tabs the colour blends. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setStartInterpolator(Interpolator interpolator) {
        // Null falls back to linear, so onDraw always has an interpolator.
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    @Override
    public void onTitleViewsProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is still moving, onPageScrolled owns the position, so a selection
        // reported mid-swipe does not make the bar jump ahead.
        if (mOffset == 0) {
            mPosition = position;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Start edge of the bar under v. MODE_EXACTLY centres lineWidth on the tab, so a tab at
     * 100..200 with width 30 gives 135 here and 165 in right. Any other mode value behaves as
     * MODE_MATCH_EDGE.
     */
    private float left(View v) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return v instanceof IPagerTitleView ? ((IPagerTitleView) v).getContentLeft() : v.getLeft();
            case MODE_EXACTLY:
                return (v.getLeft() + v.getRight()) / 2f - mLineWidth / 2f;
            default:
                return v.getLeft();
        }
    }

    private float right(View v) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return v instanceof IPagerTitleView ? ((IPagerTitleView) v).getContentRight() : v.getRight();
            case MODE_EXACTLY:
                return (v.getLeft() + v.getRight()) / 2f + mLineWidth / 2f;
            default:
                return v.getRight();
        }
    }

    /** Takes no height of its own: it draws over the titles, at the height they give the strip. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mTitleViews.isEmpty() || mLineHeight <= 0) {
            return;
        }
        // Clamps a stored position that is out of range for the current titles. On the last title,
        // next is the same view, so the bar stays put.
        int position = Math.max(0, Math.min(mTitleViews.size() - 1, mPosition));
        View current = mTitleViews.get(position);
        View next = mTitleViews.get(Math.min(mTitleViews.size() - 1, position + 1));
        // Each edge moves by its own interpolated fraction. In MODE_MATCH_EDGE, with current
        // 0..100, next 100..250, offset 0.5 and both interpolators linear, left is 50 and right is
        // 175. An end interpolator that runs ahead makes the right edge lead, so the bar stretches
        // and then the left edge catches up.
        float startFraction = mStartInterpolator.getInterpolation(mOffset);
        float endFraction = mEndInterpolator.getInterpolation(mOffset);
        float l = left(current) + (left(next) - left(current)) * startFraction;
        float r = right(current) + (right(next) - right(current)) * endFraction;
        // Measured up from the bottom edge, so yOffset lifts the bar; its top is bottom minus
        // lineHeight.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(l, bottom - mLineHeight, r, bottom);
        if (!mColors.isEmpty()) {
            // Colours repeat by tab: with two colours, tab 2 uses colour 0 and blends toward
            // colour 1 as the offset goes to 1.
            int c1 = mColors.get(position % mColors.size());
            int c2 = mColors.get((position + 1) % mColors.size());
            mPaint.setColor((Integer) mArgb.evaluate(mOffset, c1, c2));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
