/*
 * The constructor inflates the layout, puts a SwitchViewPager into the pager container and a
 * column bar from CompUtil into the bar container, and passes the pager's page events to the bar's
 * tab layout. setViews must run next: it gives the pager its fragments and binds the bar to the
 * pager with setCompBar. The adapter reads the fragments field, so the list handed to setViews
 * stays in use.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.comp.CompColumnBarBaseViewOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments with a column bar above it, built in the given layout (which holds a
 * widgets_ui_tag_pager_container and a widgets_ui_tag_bar_container). Swiping between pages works
 * only while the pager is enabled.
 */
public class FragmentPagerView extends RelativeLayout {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected SwitchViewPager mViewPager;
    protected CompColumnBarBaseViewOfTabLayout mCompColumnBarBase;
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentPagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        // Inflated with this as parent, so the root gets RelativeLayout layout params, but
        // attached only by the addView below.
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
        mViewPager = new SwitchViewPager(context);
        // FragmentPagerAdapter adds each fragment to its container by the container's id, so the
        // pager needs an id of its own.
        mViewPager.setId(View.generateViewId());
        ((FrameLayout) view.findViewById(R.id.widgets_ui_tag_pager_container)).addView(mViewPager,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCompColumnBarBase = CompUtil.getColumnBar(context, module_data);
        mCompColumnBarBase.setModuleData(module_data);
        if (actionBar != null) {
            mCompColumnBarBase.setActionBar(actionBar);
        }
        ((FrameLayout) view.findViewById(R.id.widgets_ui_tag_bar_container)).addView(mCompColumnBarBase,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each scroll, selection and scroll-state change of the pager is passed on to the bar's
        // tab layout. This makes the tab strip follow swipes as well as page changes made in code.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        });
    }

    /** Lets the user swipe between pages (true) or only change them in code (false). */
    public void setEnablePager(boolean enable) {
        mViewPager.swipeEnabled = enable;
    }

    public void enableTabBar(boolean isOpen) {
        mCompColumnBarBase.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /** The fragments become the pages, managed by fragmentManager. */
    public void setViews(List<Fragment> views, FragmentManager fragmentManager) {
        // A null list gives an empty pager instead of failing in getCount.
        fragments = views == null ? new ArrayList<Fragment>() : views;
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page's fragment is resumed;
        // the other pages' fragments stop at started.
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mCompColumnBarBase.setCompBar(mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** A ViewPager whose swiping can be switched off. */
    protected static class SwitchViewPager extends ViewPager {
        boolean swipeEnabled = true;

        SwitchViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With swiping off, the pager does not intercept touches, which leaves them to the
            // pages, and does not handle its own, so drags do not turn pages. setCurrentItem still
            // changes the page.
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }
}
