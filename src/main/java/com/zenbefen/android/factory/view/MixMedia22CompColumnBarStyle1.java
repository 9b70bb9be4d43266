/*
 * Gives the column bar one look by overriding hooks of MixMedia22CompColumnBarBaseView: a drawable
 * background at a fixed height, a right fade image, titles that scale when selected, and a line
 * indicator under them. Font sizes, line width, colors, corner and is_match_width are inherited
 * fields, so each hook's result depends on what those fields hold when it runs.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22CompColumnBarStyle1 extends MixMedia22CompColumnBarBaseView {

    public MixMedia22CompColumnBarStyle1(Context context) {
        super(context);
    }

    /**
     * Builds the view from a context alone, with no XML attributes.
     */
    public static MixMedia22CompColumnBarStyle1 getInstance(Context context) {
        return new MixMedia22CompColumnBarStyle1(context);
    }

    protected void initFadeView() {
        // The base setup runs first, then the right fade view gets this style's drawable through
        // ThemeUtil.
        super.initFadeView();
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebar_faderight_bg);
    }

    //设置滚动条背景图片
    protected void setColumnBarBg() {
        this.setBackgroundResource(R.drawable.columnbar_bg);
        // Width fills the parent; columnHeight is taken as dp and converted to pixels, so 40
        // becomes 40 times the screen density. These params replace any the view already had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , SizeUtils.dp2px(columnHeight));
        this.setLayoutParams(params);
    }

    //放大比例
    protected SimplePagerTitleView getSimplePagerTitleView() {
        // The selected title's scale is the ratio of selected to normal font size, e.g. 30 over 15
        // gives 2; a zero normal size would divide by zero, so 1.1 is used instead.
        float maxScale = columnFontSize == 0 ? 1.1f : selectedColumnFontSize / columnFontSize;
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        simplePagerTitleView.setMaxScale(maxScale);
        return simplePagerTitleView;
    }

    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);

        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);

        // A nonzero columnLineWidth wins and fixes the line to that width; only when it is zero
        // does is_match_width choose between content width and the full item edge.
        if (columnLineWidth != 0) {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        } else if (!is_match_width) {
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        } else {
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        }
        // Zero means square ends, so a radius is set only for a nonzero corner.
        if (columnLineCorner != 0) {
            indicator.setRoundRadius(columnLineCorner);
        }
        indicator.setBackgroundColor(cursorBackground);
        indicator.setYOffset(SizeUtils.dp2px(2.0f));
        // Leading and trailing edges use different curves, one accelerating and one decelerating
        // by a factor of 2, so they move at different paces during a page change.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }
}
