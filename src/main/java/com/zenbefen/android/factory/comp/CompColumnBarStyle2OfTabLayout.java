/*
 * Tab-layout column bar style that hides the attached action bar and pads its own content down by
 * barHeight instead. Its background comes from the module's attrs/navBarBackgroundImage setting,
 * then the global config, then the base class. It picks a scaling or bold title view from the font
 * flags and builds a line indicator whose mode follows the column line settings. Auto layout turns
 * off equal-width distribution.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle2OfTabLayout extends CompColumnBarBaseViewOfTabLayout {


    public CompColumnBarStyle2OfTabLayout(Context context) {
        super(context);
        initStateBarHeight();
    }


    public static CompColumnBarStyle2OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle2OfTabLayout(context);
    }


    @Override
    protected boolean checkAvrage() {
        // With auto layout on, this always reports false whatever the base class would decide;
        // otherwise the base class decides.
        if (isAutoLayout) {
            return false;
        }
        return super.checkAvrage();
    }


    @Override
    protected void setColumnBarBg() {
        // Lookup order is module_data first, then config_map for the same key, then an empty
        // string as the last default.
        Drawable bgDrawable = ThemeUtil.getDrawable(
                ConfigureUtils.getMultiValue(
                        module_data,
                        "attrs/navBarBackgroundImage",
                        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarBackgroundImage","")));

        // When no drawable comes back, the base class's background is used instead.
        if (bgDrawable != null) {
            setBackground(bgDrawable);
        }else{
            super.setColumnBarBg();
        }
    }


    /**
     * The body is empty and has no super call, so this style runs no fade-view setup.
     */
    @Override
    protected void initFadeView() {

    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        SimplePagerTitleView simplePagerTitleView = null;
        // HAS_NEW_FONT wins over selectedItemIsBold: when it is set, the scaling view is used even
        // if bold selection is configured.
        if (Variable.HAS_NEW_FONT) {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        } else if (selectedItemIsBold) {
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        } else {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(selectedColumnFontSize / columnFontSize);

        // A negative height also takes this path, so the checked and normal backgrounds stand in
        // for the missing underline.
        if (cursorLineHeight <= 0) {//当下标高度为0的时候，需要替换背景
            simplePagerTitleView.setmCheckedBackground(cursorBackground);
            simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        }
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator navIndicator = new LinePagerIndicator(mContext);
        navIndicator.setColors(cursorLineColor);
        navIndicator.setLineHeight(cursorLineHeight);
        // Any non-zero columnLineWidth selects mode 2 with that fixed width; otherwise
        // is_match_width picks mode 0 when true and mode 1 when false.
        if (columnLineWidth != 0) {
            navIndicator.setMode(2);
            navIndicator.setLineWidth(columnLineWidth);
        } else {
            if (!is_match_width) {
                navIndicator.setMode(1);
            } else {
                navIndicator.setMode(0);
            }
        }
        // The radius is set only when it is non-zero, which leaves the indicator's own default
        // otherwise; the Y offset is applied every time.
        if (columnLineCorner != 0) navIndicator.setRoundRadius(columnLineCorner);
        navIndicator.setYOffset(columnBottomLineDistance);

        // The start and end interpolators differ: accelerating for the start, and decelerating
        // with factor 2.0 for the end.
        navIndicator.setStartInterpolator(new AccelerateInterpolator());
        navIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return navIndicator;
    }


    @Override
    public void setActionBar(BaseActionBar actionBar) {
        // Base setup runs first. Then the bar is flagged hidden and set to GONE, and the content
        // view is padded down by barHeight to take its place. actionBar must be non-null because
        // it is dereferenced directly.
        super.setActionBar(actionBar);
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        view.setPadding(0,barHeight,0,0);
    }

    /**
     * Always false, which matches the hiding done in setActionBar.
     */
    @Override
    public boolean getActionBarVisibility() {
        return false;
    }
}
