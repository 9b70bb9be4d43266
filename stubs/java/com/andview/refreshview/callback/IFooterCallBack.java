// Stand-in for the XRefreshView library's footer callback (com.andview.refreshview, not served):
// a custom load-more footer view implements it to follow the load-more states.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {
    /** Called when loading more waits for a tap rather than starting on its own. */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    /** Loading more has started. */
    void onStateRefreshing();

    void onReleaseToLoadMore();

    /** Loading more has ended. */
    void onStateFinish(boolean hideFooter);

    /** Nothing more to load. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
