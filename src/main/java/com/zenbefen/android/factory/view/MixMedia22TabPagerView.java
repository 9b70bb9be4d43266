/*
 * Base for a tab pager that stacks a column bar over a ViewPager and keeps the two in step. It
 * registers itself as the pager's page-change listener and forwards scroll, selection and state
 * events to the bar's MagicIndicator. It then sets the bar's edge fades from the selected position
 * and the tag count. Subclasses supply the adapter and the tag list; setViewPagerAdapter or
 * setCompColumnBarData binds the bar to the pager.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.MixMedia22CompUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

public abstract class MixMedia22TabPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    protected MixMedia22MyViewPager mViewPager;
    protected MixMedia22ICompColumnBarBase mCompColumnBarBase;
    protected PagerAdapter mPagerAdapter;
    protected List<MixMedia22TagBean> tagBeanList;
    protected HogeActionBar actionBar;
    protected Context mContext;
    /**
     * Copied from the last non-null tag list and used by onPageSelected to detect the last page.
     * Passing a null list keeps the previous count.
     */
    private int tagCount;
    /**
     * Chooses the bar implementation in initView. It is 1 unless the two-argument constructor sets
     * it before initView runs.
     */
    private int columnStyle = 1;

    public MixMedia22TabPagerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MixMedia22TabPagerView(Context context, int columnStyle) {
        super(context);
        mContext = context;
        this.columnStyle = columnStyle;
        initView();
    }

    public MixMedia22TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    /**
     * The pager view is added before the bar, so the bar draws above the pager where they overlap.
     * Page events are forwarded from construction on, so getTabLayout must return non-null once
     * the pager starts reporting.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_media_22_tab_pager_view, null);
        mViewPager = (MixMedia22MyViewPager) view.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mCompColumnBarBase = MixMedia22CompUtil.getColumnBar(mContext, columnStyle);
        addView(view);
        addView(mCompColumnBarBase);
    }

    /**
     * The adapter goes on the pager first, then setCompBar receives the pager with this view as
     * its page-change listener.
     */
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        mViewPager.setAdapter(adapter);
        mCompColumnBarBase.setCompBar(mViewPager, this);
    }

    public void setCompColumnBarData() {
        mCompColumnBarBase.setCompBar(mViewPager, this);
    }

    public void enableTabBar(boolean isEnable) {
        if (isEnable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
        }
    }

    public void updateViewPagerAdapter(boolean isJustAddData) {
        mCompColumnBarBase.updateViewPager(isJustAddData);
    }

    public void setTagBeans(List<MixMedia22TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
        if (tagBeanList != null) {
            tagCount = tagBeanList.size();
        }

        mCompColumnBarBase.setTagBeanList(tagBeanList);
    }

    /**
     * ViewPager reports no selection when the index does not change, so for index 0 the first-page
     * fade is applied directly here.
     */
    public void setCurrentIndex(int index) {
        mViewPager.setCurrentItem(index);
        if (index == 0) {
            mCompColumnBarBase.setFadeView(false, true);
        }
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.getTabLayout().onPageSelected(position);
        // Example with five tags: position 0 fades only the right edge, position 4 only the left,
        // and positions 1 to 3 both. With a single tag, position 0 takes the first branch, so the
        // last-page branch is never reached.
        if (position == 0) {
            mCompColumnBarBase.setFadeView(false, true);
        } else if (position == (tagCount - 1)) {
            mCompColumnBarBase.setFadeView(true, false);
        } else {
            mCompColumnBarBase.setFadeView(true, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
    }
}
