package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The list handed to a SmartRecyclerDataLoadListener, to end its loading states.
 */
public interface SmartRecyclerListener {
    void setPullLoadEnable(boolean enable);

    void showData(boolean flag);

    void showFailure();

    void stopRefresh();
}
