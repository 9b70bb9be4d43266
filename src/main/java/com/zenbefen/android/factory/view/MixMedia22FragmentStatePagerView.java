/*
 * Tab pager whose pages are fragments, each paired by index with a tag bean. setViewPagerAdapter
 * supplies both lists, building the adapter on its first call and updating it on later calls. When
 * a tab whose tag holds an http link is selected, the link opens and the pager returns to the last
 * regular page after one second. Any other page is marked visible to the user and remembered as
 * the last position. Both lists must be set before any page is selected.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.MixMedia22SimpleFragmentPagerAdapter;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

public class MixMedia22FragmentStatePagerView extends MixMedia22TabPagerView {
    /**
     * Indexed in step with tagBeanList; onPageSelected reads both lists at the same position.
     */
    private List<Fragment> views;
    protected List<MixMedia22TagBean> tagBeanList;
    /**
     * Index of the last non-link page shown. Link tabs never update it, so the pager always
     * springs back to a content page.
     */
    private int lastPosition = 0;
    protected Handler handler;

    public MixMedia22FragmentStatePagerView(Context context) {
        super(context);
        handler = Util.getHandler(context);
    }

    public MixMedia22FragmentStatePagerView(Context context, int columnStyle) {
        super(context, columnStyle);
        handler = Util.getHandler(mContext);
    }

    public MixMedia22FragmentStatePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = Util.getHandler(context);
    }

    public MixMedia22FragmentStatePagerView(Context context, HogeActionBar actionBar) {
        super(context);
        handler = Util.getHandler(mContext);
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // Both lookups use the same index, so the two lists must each hold at least position + 1
        // entries.
        final Fragment fragment = views.get(position);
        MixMedia22TagBean tagBean = tagBeanList.get(position);
        // Example: with lastPosition 1, selecting tab 3 whose link is an http URL opens the URL,
        // then moves the pager back to tab 1 after 1000 ms.
        if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && tagBean.getLinkUrl().startsWith("http")) {
            Go2Util.goTo(mContext, "", tagBean.getLinkUrl(), "", null);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentIndex(lastPosition);
                }
            }, 1000);
        } else {
            // The check skips re-sending the hint to a fragment that is already marked visible.
            if (fragment != null && !fragment.getUserVisibleHint()) {
                fragment.setUserVisibleHint(true);
            }
            lastPosition = position;
        }
    }


    @Override
    public void enableTabBar(boolean isEnable) {
        if (isEnable) {
            mCompColumnBarBase.setVisibility(VISIBLE);
        } else {
            mCompColumnBarBase.setVisibility(GONE);
        }
    }


    public void setCanScroll(boolean isCanScroll) {
        mViewPager.setCanScroll(isCanScroll);
    }

    public void setTagBeanList(List<MixMedia22TagBean>tagBeanList){
        this.tagBeanList = tagBeanList;
    }

    public void setViews(List<Fragment> views) {
        this.views = views;
    }

    public MixMedia22MyViewPager getViewPager() {
        return mViewPager;
    }

    public MixMedia22ICompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * setTagBeans runs first so the bar and the tag count see the new list. The first call creates
     * the adapter and binds it through the base class, which also wires the column bar; the
     * fragmentManager argument is used only then. Later calls keep the adapter, refresh the column
     * bar first, then hand the new lists to the adapter.
     */
    public void setViewPagerAdapter(List<Fragment> views, List<MixMedia22TagBean> tagBeanList, boolean isJustAddData, FragmentManager fragmentManager) {
        this.views = views;
        this.tagBeanList = tagBeanList;
        setTagBeans(tagBeanList);
        if (mPagerAdapter == null) {
            mPagerAdapter = new MixMedia22SimpleFragmentPagerAdapter(fragmentManager, views, tagBeanList);
            setViewPagerAdapter(mPagerAdapter);
        } else {
            updateViewPagerAdapter(isJustAddData);
            ((MixMedia22SimpleFragmentPagerAdapter) mPagerAdapter).updateViews(views, tagBeanList);
        }
    }

}
