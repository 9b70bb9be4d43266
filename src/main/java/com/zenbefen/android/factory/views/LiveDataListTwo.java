/*
 * Builds a row of column titles above a ViewPager whose pages are ListViewLayouts of
 * LiveTypeTwoAdapter rows, one per TabData. setTabs rebuilds the lists and titles unless the
 * titles match; show creates a single placeholder list titled "NO" when none exist. Loading is
 * lazy: a list calls firstLoad only when it is current and its adapter is empty. Each list takes
 * the DataLoadListener at build time, so setDataLoadListener must come before setTabs or show. The
 * title row appears only when openColumn is set and the tabs are not the lone placeholder.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

/**
 * The live channel lists: one list of channels (LiveTypeTwoAdapter rows) per column tab, paged in
 * a ViewPager under a row of column names. Without columns (or before any are set) there is one
 * list whose tab is titled "NO". A list loads when it is first shown.
 */
public class LiveDataListTwo implements BaseDataList {

    private Context mContext;
    private Map<String, String> module_data;
    private boolean openColumn;
    private DataLoadListener listener;

    private LinearLayout root;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabBar;
    private ViewPager viewPager;
    /**
     * Kept in step with lists and the titles in tabBar: tab i goes with list i and title i.
     */
    private ArrayList<TabData> tabs = new ArrayList<>();
    private ArrayList<ListViewLayout> lists = new ArrayList<>();
    /**
     * Colour of the current tab's title; the other titles use 0xff333333.
     */
    private int selectedColor;

    public LiveDataListTwo(Context context, Map<String, String> module_data, BaseActionBar actionBar, boolean openColumn) {
        this.mContext = context;
        this.module_data = module_data;
        this.openColumn = openColumn;
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.toDip(40)));
        // Stays hidden until buildLists decides whether columns are shown.
        tabScroll.setVisibility(View.GONE);
        root.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(40)));

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is coloured first, then the newly shown list loads if it has nothing
                // yet.
                markTab(position);
                loadIfEmpty(position);
            }
        });
        // Height 0 with weight 1 lets the pager take all the height the 40 dp title row leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void setDataLoadListener(DataLoadListener listener) {
        // Read only when lists are built; lists built earlier keep the listener they were given.
        this.listener = listener;
    }

    @Override
    public View getView() {
        return root;
    }

    /**
     * Replaces the columns. The same titles again keep the lists (and what they show).
     */
    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        // Keeping the lists when the titles match leaves their loaded rows in place.
        if (sameTitles(tabs)) {
            return;
        }
        // Copied, so later changes to the caller's list do not change tabs.
        this.tabs = new ArrayList<>(tabs);
        buildLists();
    }

    /**
     * Shows the lists (a single untitled one when no columns were set) and loads the current one
     * if it is still empty.
     */
    @Override
    public void show(boolean isRefresh) {
        // Only when nothing has been built yet; a later setTabs with different titles replaces the
        // placeholder.
        if (lists.isEmpty()) {
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", null));
            buildLists();
        }
        loadIfEmpty(viewPager.getCurrentItem());
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getCurrentListViewLayout() {
        int index = viewPager.getCurrentItem();
        // Null when no lists exist or the pager's index is past the last list.
        return index < lists.size() ? lists.get(index) : null;
    }

    /** Reloads the current list from its first page. */
    public void onRefresh() {
        ListViewLayout list = (ListViewLayout) getCurrentListViewLayout();
        if (list != null) {
            list.firstLoad();
        }
    }

    private boolean sameTitles(ArrayList<TabData> other) {
        // Not the same when nothing is built yet, or when the counts differ.
        if (other == null || lists.isEmpty() || other.size() != tabs.size()) {
            return false;
        }
        for (int i = 0; i < other.size(); i++) {
            // An empty new title counts as a match, so one untitled column against the "NO"
            // placeholder keeps the placeholder.
            if (!Util.isEmpty(other.get(i).getTitle()) && !other.get(i).getTitle().equals(tabs.get(i).getTitle())) {
                return false;
            }
        }
        return true;
    }

    private void buildLists() {
        lists.clear();
        tabBar.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Null attrs makes each list fill its page (see ListStateLayout).
            ListViewLayout list = new ListViewLayout(mContext, null, 0, 0);
            list.setTab(tabs.get(i));
            list.setAdapter(new LiveTypeTwoAdapter(mContext, module_data));
            list.setListLoadCall(listener);
            lists.add(list);

            // Copied into a final local so each title's listener keeps its own page index.
            final int index = i;
            TextView title = new TextView(mContext);
            title.setText(tabs.get(i).getTitle());
            title.setGravity(Gravity.CENTER);
            title.setPadding(Util.toDip(15), 0, Util.toDip(15), 0);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabBar.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Example: with openColumn set, tabs "A" and "B" show the row, while the lone "NO" tab
        // hides it.
        tabScroll.setVisibility(openColumn && !(tabs.size() == 1 && "NO".equals(tabs.get(0).getTitle())) ? View.VISIBLE : View.GONE);
        // A fresh adapter makes the pager build its pages from the new lists.
        viewPager.setAdapter(new ListPagerAdapter());
        // This only colours the current title; the current list is loaded by show or by a page
        // change.
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? selectedColor : 0xff333333);
        }
    }

    private void loadIfEmpty(int position) {
        // getAdapter is not null here, because buildLists gives every list an adapter.
        if (position < lists.size() && lists.get(position).getAdapter().isEmpty()) {
            lists.get(position).firstLoad();
        }
    }

    private class ListPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object is the list view itself, which is why isViewFromObject compares the
            // two directly.
            container.addView(lists.get(position));
            return lists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
