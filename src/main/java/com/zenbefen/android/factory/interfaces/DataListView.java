package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;

/**
 * A ListView-based list with refresh/load-more and loading, failure and empty states.
 */
public interface DataListView {
    DataListAdapter getAdapter();

    TabData getTab();

    boolean isLocal();

    void setRefreshTime(String time);

    void updateRefreshTime();

    void setPullLoadEnable(boolean enable);

    void showData(boolean flag);

    void showFailure();
}
