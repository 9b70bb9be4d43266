package com.zenbefen.android.factory.interfaces;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TabData;

import java.util.ArrayList;

/**
 * A paged set of lists, one per tab; each list asks its DataLoadListener for data.
 */
public interface BaseDataList {
    void setDataLoadListener(DataLoadListener listener);

    View getView();

    void setTabs(ArrayList<TabData> tabs);

    /** Shows the lists for the tabs given; fromCache is true when the tabs came from the cache. */
    void show(boolean fromCache);

    ViewPager getViewPager();

    /** The list on the current page (a DataListView). */
    View getCurrentListViewLayout();
}
