/*
 * Gives the column bar a second look: a white background, titles of size 15 in one dark color for
 * both states, and a 16dp line in the main color. initConfig writes these values into the
 * inherited fields, and the other hooks read them as Style1 does, except that the line keeps no
 * vertical offset.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22CompColumnBarStyle2 extends MixMedia22CompColumnBarBaseView {

    public MixMedia22CompColumnBarStyle2(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from layout XML; the attributes go to the base.
     */
    public MixMedia22CompColumnBarStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MixMedia22CompColumnBarStyle2 getInstance(Context context) {
        return new MixMedia22CompColumnBarStyle2(context);
    }

    protected void initConfig(){
        // The base defaults are set first, so the assignments below win for these fields while
        // every other field keeps its base value.
        super.initConfig();
        columnFontSize =15;
        // Equal sizes make the ratio in getSimplePagerTitleView 15 over 15, which is 1, so the
        // selected title does not grow.
        selectedColumnFontSize =15;
        // A nonzero width sends getPagerIndicator into MODE_EXACTLY, so is_match_width no longer
        // affects the line.
        columnLineWidth = SizeUtils.dp2px(16f);
        cursorLineHeight = SizeUtils.dp2px(2f);
        cursorLineColor = getResources().getColor(R.color.main_color);
        // Both states share one color, so the text color does not mark the selected title; only
        // the line does.
        columnDefaultColor = 0xff222222;
        columnSelectColor = 0xff222222;
    }

    //设置滚动条背景颜色
    protected void setColumnBarBg() {
        this.setBackgroundColor(Color.WHITE);
        // Width fills the parent and columnHeight is converted from dp to pixels; these params
        // replace any earlier ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(columnHeight));
        this.setLayoutParams(params);
    }

    //放大比例
    protected SimplePagerTitleView getSimplePagerTitleView() {
        // With initConfig's sizes this is 1; the 1.1 fallback applies only if columnFontSize is
        // zero when this runs.
        float maxScale = columnFontSize == 0 ? 1.1f : selectedColumnFontSize / columnFontSize;
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        simplePagerTitleView.setMaxScale(maxScale);
        return simplePagerTitleView;
    }

    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);

        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);

        // A nonzero width fixes the line length; otherwise is_match_width picks content width or
        // the full item edge.
        if (columnLineWidth != 0) {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        } else if (!is_match_width) {
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        } else {
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        }
        // Rounding is applied only for a nonzero corner; zero keeps square ends.
        if (columnLineCorner != 0) {
            indicator.setRoundRadius(columnLineCorner);
        }
        indicator.setBackgroundColor(cursorBackground);
        // The line keeps its default position, unlike Style1's 2dp shift.
        indicator.setYOffset(0.0f);
        // Edges move on different curves, accelerating at the start and decelerating by a factor
        // of 2 at the end.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }
}
