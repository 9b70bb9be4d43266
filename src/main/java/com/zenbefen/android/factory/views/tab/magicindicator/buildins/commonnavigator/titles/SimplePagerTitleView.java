/*
 * A centred, single-line text title that switches its text colour, and optionally its background
 * colour, on selection and reports its text bounds for indicators. The leave and enter callbacks
 * do nothing here; subclasses add the in-between states.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab title: the selected colour when selected, the normal colour otherwise. When
 * checked/normal backgrounds are set, the background colour switches the same way.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    private int mCheckedBackground;
    private int mNormalBackground;
    private boolean mHasBackgrounds;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 9 dp side padding, which the navigator's setTabItemPadding replaces when set.
        int padding = (int) (9 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    /**
     * Shown only from the next onSelected, whereas setNormalColor applies at once.
     */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    /**
     * Either background setter turns switching on. A background that is never set stays 0, which
     * draws as transparent.
     */
    public void setmCheckedBackground(int color) {
        mCheckedBackground = color;
        mHasBackgrounds = true;
    }

    public void setmNormalBackground(int color) {
        mNormalBackground = color;
        mHasBackgrounds = true;
        setBackgroundColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (mHasBackgrounds) {
            setBackgroundColor(mCheckedBackground);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mHasBackgrounds) {
            setBackgroundColor(mNormalBackground);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Width of the whole text in the current paint, or 0 when there is no text.
     */
    private float textWidth() {
        Paint paint = getPaint();
        CharSequence text = getText();
        return text == null ? 0 : paint.measureText(text.toString());
    }

    @Override
    public int getContentLeft() {
        // The gravity centres the text, so its bounds are the view's centre plus or minus half the
        // text width, in the parent's coordinates. Left 100, width 80 and text 40 give 120..160.
        return (int) (getLeft() + getWidth() / 2f - textWidth() / 2f);
    }

    @Override
    public int getContentRight() {
        return (int) (getLeft() + getWidth() / 2f + textWidth() / 2f);
    }

    @Override
    public int getContentTop() {
        // Uses the height of the font box (bottom minus top) centred on the view, not the glyphs
        // actually drawn.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getTop() + getHeight() / 2f - (metrics.bottom - metrics.top) / 2f);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getTop() + getHeight() / 2f + (metrics.bottom - metrics.top) / 2f);
    }
}
