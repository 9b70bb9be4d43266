/*
 * Abstract column bar stacked above a pager. MixMedia22TabPagerView binds it to its ViewPager
 * through setCompBar, passes tag lists to it, forwards scroll events to the MagicIndicator from
 * getTabLayout, and toggles edge fades by page position. Subclasses implement all of this; only
 * getActionBarVisibility has a default.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;

import java.util.List;

public abstract class MixMedia22ICompColumnBarBase extends RelativeLayout {

    public MixMedia22ICompColumnBarBase(Context context) {
        super(context);
    }

    public MixMedia22ICompColumnBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener onPageChangeListener);

    public abstract void updateViewPager(boolean isJustAddData);

    public abstract void setTagBeanList(List<MixMedia22TagBean> tagBeanList);

    public abstract MagicIndicator getTabLayout();

    /**
     * The pager calls this with (false, true) on the first page, (true, false) on the last page
     * and (true, true) in between.
     */
    public abstract void setFadeView(boolean fadeLeft, boolean fadeRight);

    public abstract MixMedia22TagBean getTagBean(int position);

    public abstract boolean isOutLinkTag();

    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }

    public abstract int getColumnBarHeight();

    public abstract void setActionBar(HogeActionBar actionBar);

    public boolean getActionBarVisibility() {
        return true;
    }

    public abstract int getPosition();

    public abstract void setPagerSelectedListener(IPagerSelectedListener listener);
}
