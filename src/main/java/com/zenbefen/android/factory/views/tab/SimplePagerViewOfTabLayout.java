/*
 * The constructor adds a ViewPager that fills the layout, then the column bar from CompUtil, and
 * registers this class as the pager's page listener. setViewPagerAdapter gives the pager its pages
 * and the bar its tags, then binds the bar to the pager with setCompBar. The adapter reads the
 * views field, so the list passed in stays in use after the call.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompColumnBarBaseViewOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of plain views with a column bar above it: one tab per TagBean, one page per view.
 * Page events go to the bar's tab strip; subclasses extend onPageSelected to load the page.
 */
public class SimplePagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected ViewPager mViewPager;
    protected CompColumnBarBaseViewOfTabLayout mCompColumnBarBase;
    protected ArrayList<TagBean> tagBeanList;
    protected List<View> views = new ArrayList<>();

    public SimplePagerViewOfTabLayout(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        mViewPager = new ViewPager(context);
        // Only a view with an id has its state saved and restored, so the id lets the pager keep
        // its current page across a restore.
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCompColumnBarBase = CompUtil.getColumnBar(context, module_data);
        mCompColumnBarBase.setModuleData(module_data);
        if (actionBar != null) {
            mCompColumnBarBase.setActionBar(actionBar);
        }
        // Added after the pager with no placement rule, so the bar is drawn over the pager's top
        // edge instead of sitting above it.
        addView(mCompColumnBarBase, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        mCompColumnBarBase.setModuleData(module_data);
    }

    /**
     * Shows listViews as pages and tags as their tabs; a tab tap moves the pager there, with a
     * smooth scroll when smoothScroll is true.
     */
    public void setViewPagerAdapter(List<View> listViews, List<TagBean> tags, final boolean smoothScroll) {
        // A null list gives an empty pager instead of failing in getCount.
        views = listViews == null ? new ArrayList<View>() : listViews;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the page view itself, since instantiateItem returns
                // it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = views.get(position);
                // A view can have only one parent, so a page still attached elsewhere, such as a
                // container it was added to before, is removed from it first.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached: it stays in views and is added again when the pager
                // comes back to its position.
                container.removeView((View) object);
            }
        });
        mCompColumnBarBase.setTagBeanList(tags);
        mCompColumnBarBase.setCompBar(mViewPager);
    }

    /** The tag of a page, by its place among the pages. */
    public TagBean getTagOf(View page) {
        return tagBeanList.get(views.indexOf(page));
    }

    public void enableTabBar(boolean isOpen) {
        mCompColumnBarBase.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    public void setCurrentIndex(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.getTabLayout().onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
    }
}
