/*
 * A ListView that adds a pull-down refresh header and a load-more footer. After init, onTouchEvent
 * resizes the header by half the finger's movement while the list is at its top. On release it
 * either snaps the header open and calls onRefresh, or closes it. onScroll calls onLoadMore once
 * the last row is on screen. The refreshing and loadingMore flags block repeated requests until
 * stopRefresh and stopLoadMore are called, and a refresh in progress also blocks load-more. Scroll
 * events still reach a listener set through setOnScrollListener.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * ListView with pull-down-to-refresh (a header row that grows with the finger, with the last
 * update time) and load-more (a footer row; loading starts when the last row scrolls into view).
 * init adds the header and footer rows, so getHeaderViewsCount counts the refresh header.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener outerScrollListener;
    private LinearLayout headerView;
    /** The header row's content: its height is the header's, and it is gone while that is 0. */
    private LinearLayout headerContent;
    private TextView headerText;
    private TextView headerTime;
    private TextView footerText;
    /**
     * Open height that arms a refresh on release (60 dp), and the height a released pull snaps to.
     */
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the last touch event, or -1 when no gesture is tracked.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the refresh header and load-more footer rows, and pads the list by topPadding and
     * bottomPadding (px) so its first and last rows can clear bars drawn over it.
     */
    public void init(int topPadding, int bottomPadding) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        // A ListView measures a row of height 0 as unspecified, so the row wraps its content,
        // whose own height is the header's; closed, the content is gone.
        headerView = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setTextColor(Color.parseColor("#888888"));
        headerText.setText(R.string.widgets_list_pull);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.parseColor("#aaaaaa"));
        headerTime.setTextSize(11);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerText);
        headerContent.addView(headerTime);
        headerContent.setVisibility(GONE);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerView, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.parseColor("#888888"));
        footerText.setText(R.string.widgets_list_load_more);
        int pad = (int) (12 * density);
        footerText.setPadding(0, pad, 0, pad);
        // Hidden until a load starts; the footer row itself stays in the list.
        footerText.setVisibility(GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        // Keeps the existing side padding. With clipping off, rows stay drawn while they scroll
        // through the padded areas.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), bottomPadding);
        setClipToPadding(false);
        // The list listens to itself. The override below only stores the caller's listener, which
        // onScroll and onScrollStateChanged forward to.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Turning it off also ends a load in progress and hides the footer text.
        if (!enable) {
            stopLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    /** Opens the header at height px in its refreshing state, without asking for data. */
    public void showRefreshing(int height) {
        // Every header method does nothing before init.
        if (headerView == null) {
            return;
        }
        // While refreshing is set, the pull gesture and load-more are blocked until stopRefresh.
        refreshing = true;
        headerText.setText(R.string.widgets_list_refreshing);
        setHeaderHeight(height);
    }

    public void stopRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerText.setText(R.string.widgets_list_pull);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerText != null) {
            footerText.setVisibility(GONE);
        }
    }

    /** Shows the last update time under the header text. */
    public void setRefreshTime(String text) {
        if (headerTime != null) {
            headerTime.setText(text);
            headerTime.setVisibility(VISIBLE);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Negative heights clamp to 0, and at 0 the content is hidden, which closes the header.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
        headerContent.setVisibility(lp.height > 0 ? VISIBLE : GONE);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before init, with pull disabled, or during a refresh, touches go straight to the list.
        if (headerView == null || !pullRefreshEnable || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No DOWN was tracked, for example because the gesture began while a refresh was
                // running, so this move starts the measurement.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Works only at the top of the list: pulling down opens the header, and while it
                // is open, moving up shrinks it. The header grows by half the finger's travel. At
                // 60 dp = 120 px on a density-2 screen, the finger must travel 240 px to arm a
                // refresh. setSelection(0) keeps the first row pinned, and returning true stops
                // the list from also scrolling.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || delta > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (delta / 2));
                    headerText.setText(getHeaderHeight() >= headerHeight ? R.string.widgets_list_release : R.string.widgets_list_pull);
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Released past the threshold: snaps to exactly headerHeight and requests data. A
                // shorter pull just closes.
                if (getHeaderHeight() >= headerHeight) {
                    showRefreshing(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return true;
                } else if (getHeaderHeight() > 0) {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only the adapter's rows count, so an empty list never asks for more.
        int dataRows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Fires when the last row, the footer, is on screen. With 20 data rows plus header and
        // footer (total 22), first visible 15 and 7 visible reach 22. loadingMore then blocks
        // further calls until stopLoadMore.
        if (pullLoadEnable && !loadingMore && !refreshing && listener != null && dataRows > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footerText.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }
}
