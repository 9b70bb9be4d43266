/*
 * A base tab bar that inflates a layout containing a MagicIndicator and a fade image, then builds
 * a CommonNavigator whose adapter draws one title per MixMedia22TagBean. Subclasses change its
 * look through protected hooks and style fields: initConfig runs before inflation, and the layout,
 * title view, indicator, background and extra-width estimate can all be replaced. setTagBeanList
 * must come before setCompBar, because setCompBar's width check and the titles both read the list.
 * Tapping a title moves the ViewPager and notifies the selection listener.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.listener.MixMedia22OnDoubleClickListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class MixMedia22CompColumnBarBaseView extends MixMedia22ICompColumnBarBase {

    /**
     * marginLeft and marginTop are passed to the navigator as tab item margins in setCompBar.
     */
    protected int marginLeft;
    protected int marginTop;
    protected int paddingTop;
    protected int paddingLeft;
    /**
     * The status bar height, 0 until initStateBarHeight runs, and added by getColumnBarHeight.
     */
    protected int barHeight;


    protected MagicIndicator mTabLayout;
    protected ImageView mFadeRightView;
    protected ViewPager mViewPager;
    protected Context mContext;
    protected MixMedia22OnDoubleClickListener doubleClickListener;
    protected View view;
    protected HogeActionBar actionBar;
    protected List<MixMedia22TagBean> tagBeanList;
    protected CommonNavigator commonNavigator;
    protected IPagerSelectedListener iPagerSelectedListener;

    protected boolean is_match_width;
    /**
     * Bar height in dp, converted to pixels for the fade image and getColumnBarHeight.
     */
    protected float columnHeight = 39;
    protected int columnSelectColor = 0xffffffff;
    protected int columnDefaultColor = 0xffffffff;
    protected int cursorBackground = 0;
    protected int cursorLineColor = 0xffffffff;
    protected int cursorLineHeight = SizeUtils.dp2px(1.5f);
    protected int columnLineWidth = SizeUtils.dp2px(14);
    protected int columnLineCorner = SizeUtils.dp2px(2);
    /**
     * 0 gives plain titles. Any nonzero value wraps each title in a badge view, and only 2
     * attaches the red dot.
     */
    protected int displayRedPoint = 0;
    /**
     * When true, adjust mode is forced even if checkAvrage's width estimate fails.
     */
    protected boolean columnAverage = false;
    /**
     * Per-tab padding in pixels, used only in checkAvrage's width estimate.
     */
    protected int tagPading = SizeUtils.dp2px(18);
    protected float columnFontSize = 17;
    protected float selectedColumnFontSize = 17;


    public MixMedia22CompColumnBarBaseView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public MixMedia22CompColumnBarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    /**
     * Returns a new view on every call, not a shared instance.
     */
    public static MixMedia22CompColumnBarBaseView getInstance(Context context){

        return new MixMedia22CompColumnBarBaseView(context);
    }


    private void initView() {

        // Runs from the superclass constructor, so fields a subclass declares with initializers
        // are not yet set when an override executes.
        initConfig();

        view = LayoutInflater.from(mContext).inflate(getContentLayout(), null);

        mTabLayout = (MagicIndicator) view.findViewById(R.id.hoge_tab_layout);

        mFadeRightView = (ImageView) view.findViewById(R.id.fade_view);

        // The bar fills the width, wraps its height and is centred vertically.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, lParams);


        initFadeView();

        setColumnBarBg();
    }

    public void setColumnSelectColor(int color){

        this.columnSelectColor = color;
    }


    protected void initFadeView() {
        // The fade image is stretched to fill its bounds, at the bar's height.
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
        }
    }

    public void setOnDoubleClickListener(MixMedia22OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    @Override
    public void setFadeView(boolean animShow, boolean isRightColorSameBg) {

    }

    @Override
    public void setTagBeanList(List<MixMedia22TagBean> list) {
        this.tagBeanList = list;
    }

    @Override
    public MixMedia22TagBean getTagBean(int index) {
        // A null list or an out-of-range index returns null instead of throwing.
        try {
            return tagBeanList.get(index);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    protected void initStateBarHeight() {

        // The cast requires the context to be an Activity. Only subclasses call this.
        barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
    }


    @Override
    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public int getColumnBarHeight() {
        // At density 2, 39 dp gives 78 px; with a 50 px status bar the result is 128 px.
        return SizeUtils.dp2px(columnHeight) + barHeight;
    }

    @Override
    public void updateViewPager(boolean justAdd) {
        // Does nothing before setCompBar has created the navigator and its adapter.
        if (commonNavigator != null && commonNavigatorAdapter != null) {
            commonNavigator.notifyDataSetChanged(justAdd);
        }
    }


    protected void setColumnBarBg() {


    }


    /**
     * Decides whether tabs share the width equally. More than 6 tabs never do, and fewer than 3
     * always do. Otherwise the estimate is total characters × font pixels + tagPading per tab +
     * getOtherLen + Util.toDip(30), compared with Variable.WIDTH. For example, 4 two-character
     * names at 51 px per character with 54 px of padding give 408 + 216 = 624 before the last two
     * terms. The list must be non-null.
     */
    protected boolean checkAvrage() {

        if (tagBeanList.size() > 6) {
            return false;
        }

        if (tagBeanList.size() < 3) {
            return true;
        }

        int len = 0;

        int size = tagBeanList.size();

        for (int i = 0; i < size; i++) {

            String name = tagBeanList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {

                len += name.length();
            }
        }

        return len * SizeUtils.sp2px(columnFontSize) + tagPading * size + getOtherLen() + Util.toDip(30) < Variable.WIDTH;

    }

    @Override
    public void setCompBar(final ViewPager viewPager, ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mViewPager = viewPager;
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the navigator fit all tabs to the width instead of scrolling.
        if(checkAvrage() || columnAverage){
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());

        mTabLayout.setNavigator(commonNavigator);
    }

    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Built once and cached. getCount reads tagBeanList on each call, so after the list changes,
     * updateViewPager shows the new size.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {

        if (commonNavigatorAdapter != null) {
            return commonNavigatorAdapter;
        }

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (tagBeanList == null) ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return getSimpleTitleView(context,index);
            }
        };

        return commonNavigatorAdapter;
    }

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener iPagerSelectedListener) {
        this.iPagerSelectedListener = iPagerSelectedListener;
    }

    //栏目名的布局配置
    protected IPagerTitleView getSimpleTitleView(Context context,final int position){

        // The title takes its colours and text size from the fields. A click scrolls the pager
        // smoothly, then reports the position to the listener if one is set.
        SimplePagerTitleView simplePagerTitleView = getSimplePagerTitleView();
        simplePagerTitleView.setNormalColor(columnDefaultColor);
        simplePagerTitleView.setSelectedColor(columnSelectColor);
        simplePagerTitleView.setTextSize(columnFontSize);
        simplePagerTitleView.setText(tagBeanList.get(position).getName());
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position, true);
                if (iPagerSelectedListener != null) {
                    iPagerSelectedListener.setOnPagerSelectListener(position);
                }

            }
        });

        if(displayRedPoint != 0){

            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setAutoCheckBadge(true);

            ImageView red = new ImageView(mContext);

            // For value 2, the title is placed inside the badge view, with the dot 10 dip left of
            // the content's left edge and aligned to its top.
            if(displayRedPoint == 2){
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setBadgeView(red);
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
            }
            return badgePagerTitleView;
        }

        return simplePagerTitleView;

    }


    //栏目名点击态的配置
    protected SimplePagerTitleView getSimplePagerTitleView(){
        // Override to change the title type. This one blends between the normal and selected
        // colours.
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(mContext);
        return simplePagerTitleView;
    }
    //栏目名状态线的配置
    protected IPagerIndicator getPagerIndicator(){
        // Override to style the selected-tab line.
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
        return linePagerIndicator;
    }

    //顶部栏目条的布局
    protected int getContentLayout(){
        return R.layout.mix_media_22_default_tablayout;
    }
    //当前选中的条目下标
    @Override
    public int getPosition() {

        // Needs setCompBar first, because commonNavigator is null before it.
        return commonNavigator.getCurrentPosition();
    }

    @Override
    public boolean isOutLinkTag() {
        // The base bar never reports an outside-link tag.
        return false;
    }

    protected void initConfig(){

    }

    /**
     * Extra pixel width that subclasses add to checkAvrage's estimate; it is 0 here.
     */
    protected int getOtherLen(){

        return 0;
    }

}
