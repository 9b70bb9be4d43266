/*
 * Builds a horizontal bar of column titles above a ViewPager. The constructor wraps a
 * MagicIndicator in a FrameLayout sized from columnHeight. setCompBar later creates a
 * CommonNavigator whose adapter reads tagBeanList for the count and each title, and asks the
 * overridable hooks for the title view and the indicator. Look settings live in protected fields
 * read at build time, so the settings and the tag list must be in place before setCompBar. The
 * constructor calls initFadeView and setColumnBarBg before any subclass field initializers run, so
 * overrides of those hooks see subclass fields at their defaults then.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;
import java.util.Map;

/**
 * The column (tab) bar of SimplePagerViewOfTabLayout and FragmentPagerView: one title per
 * TagBean in a MagicIndicator, bound to the pager by setCompBar. Subclasses change the look
 * through getPagerTitleView, getPagerIndicator, setColumnBarBg and initFadeView.
 */
public class CompColumnBarBaseViewOfTabLayout extends RelativeLayout {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected View view;
    protected MagicIndicator mTabLayout;
    protected ViewPager mViewPager;
    protected CommonNavigator commonNavigator;
    protected List<TagBean> tagBeanList;
    protected BaseActionBar actionBar;
    /**
     * Status bar height in px; it is 0 until initStateBarHeight runs, and getColumnBarHeight adds
     * it.
     */
    protected int barHeight;

    /** Titles sized by content and scrolling, whatever checkAvrage says. */
    protected boolean isAutoLayout = false;
    protected boolean selectedItemIsBold = false;
    /** The indicator spans the whole tab instead of the title's text. */
    protected boolean is_match_width = false;
    /** In dp. */
    protected float columnHeight = 40;
    /** In sp. */
    protected float columnFontSize = 15;
    protected float selectedColumnFontSize = 15;
    /**
     * Read from Variable.MAIN_COLOR when each instance is created, so a later change of that value
     * does not reach bars that already exist.
     */
    protected int columnSelectColor = Variable.MAIN_COLOR;
    protected int columnDefaultColor = 0xff666666;
    protected int columnBackgroundColor = 0xffffffff;
    protected int cursorBackground = 0;
    protected int cursorLineColor = Variable.MAIN_COLOR;
    /**
     * In px. dp2px uses the system display metrics, not the context's: at density 3.0, 2dp gives
     * 2*3+0.5 = 6.5, truncated to 6.
     */
    protected int cursorLineHeight = dp2px(2);
    /**
     * In px; 0 lets is_match_width pick the indicator mode, and any other value fixes the line to
     * this width.
     */
    protected int columnLineWidth = 0;
    protected int columnLineCorner = dp2px(1);
    protected int columnBottomLineDistance = 0;
    /**
     * In px, the room checkAvrage counts for each tab besides its text.
     */
    protected int tagPading = dp2px(18);

    private static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static int sp2px(float sp) {
        return (int) (sp * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        FrameLayout content = new FrameLayout(context);
        mTabLayout = new MagicIndicator(context);
        // The height is fixed from columnHeight here; a later change of columnHeight alters
        // getColumnBarHeight but does not resize this indicator.
        content.addView(mTabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(columnHeight)));
        view = content;
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both hooks run during construction, so a subclass override that reads the subclass's own
        // fields sees them unset at this point.
        initFadeView();
        setColumnBarBg();
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // Reapplies the background now that module settings are present, since the constructor's
        // call ran without them.
        setColumnBarBg();
    }

    protected void initStateBarHeight() {
        // Only an Activity yields a status bar height; any other context leaves barHeight at 0.
        if (mContext instanceof Activity) {
            barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
        }
    }

    protected void setColumnBarBg() {
        setBackgroundColor(columnBackgroundColor);
    }

    protected void initFadeView() {
    }

    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public boolean getActionBarVisibility() {
        return true;
    }

    public void setTagBeanList(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    /** Bar height in px, status bar padding included. */
    public int getColumnBarHeight() {
        return dp2px(columnHeight) + barHeight;
    }

    /**
     * True when the titles fit the screen side by side and so share its width evenly: fewer than 3
     * always do, more than 6 never; otherwise the text at columnFontSize plus tab padding must be
     * narrower than the screen.
     */
    protected boolean checkAvrage() {
        if (tagBeanList == null || tagBeanList.size() > 6) {
            return false;
        }
        if (tagBeanList.size() < 3) {
            return true;
        }
        // Counts characters, not measured text widths. Example: 4 titles of 8 characters in all at
        // 15sp and scaledDensity 3.0 give sp2px = 45, so 8*45 = 360. Adding 4 tabs of 54px padding
        // (18dp at density 3.0) gives 576, which is under a 1080px width, so the titles share the
        // width.
        int len = 0;
        for (TagBean bean : tagBeanList) {
            if (!TextUtils.isEmpty(bean.getName())) {
                len += bean.getName().length();
            }
        }
        return len * sp2px(columnFontSize) + tagPading * tagBeanList.size() < Variable.WIDTH;
    }

    /** Builds the titles for the current tag list and binds them to viewPager. */
    public void setCompBar(final ViewPager viewPager) {
        mViewPager = viewPager;
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is chosen once, here, from the current list; changing the list later needs
        // another setCompBar call.
        commonNavigator.setAdjustMode(!isAutoLayout && checkAvrage());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field each time it is asked, so a null list gives an empty bar rather
                // than an error.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = getPagerTitleView();
                title.setNormalColor(columnDefaultColor);
                title.setSelectedColor(columnSelectColor);
                title.setTextSize(columnFontSize);
                // Expects tagBeanList to be unchanged since getCount was read, so that index stays
                // in range.
                title.setText(tagBeanList.get(index).getName());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field, so taps follow the pager of the latest setCompBar call
                        // and do nothing when that pager was null.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index, true);
                        }
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        if (viewPager != null) {
            // Marks the pager's current page as selected, so the bar does not start on a different
            // title than the page shown.
            commonNavigator.onPageSelected(viewPager.getCurrentItem());
        }
    }

    protected SimplePagerTitleView getPagerTitleView() {
        return new ColorTransitionPagerTitleView(mContext);
    }

    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);
        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);
        if (columnLineWidth != 0) {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        } else {
            indicator.setMode(is_match_width ? LinePagerIndicator.MODE_MATCH_EDGE : LinePagerIndicator.MODE_WRAP_CONTENT);
        }
        indicator.setRoundRadius(columnLineCorner);
        indicator.setYOffset(columnBottomLineDistance);
        return indicator;
    }
}
