// Small working stand-in for XRefreshView (com.andview.refreshview, not served): a vertical
// container around one scrolling content view (a RecyclerView here) that gives it pull-down-to-
// refresh with a header that follows the finger, and load-more when the user scrolls the list to
// (or near) its end, with a default or custom footer shown while loading.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

public class XRefreshView extends LinearLayout {

    /** Receives the refresh and load-more requests. */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";
    private static final String TEXT_LOADING = "正在加载更多…";

    private final TextView headerView;
    private final FrameLayout footerContainer;
    private View footerView;
    private View contentView;
    private final int headerHeight;
    private final int touchSlop;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean moveHeadWhenDisablePullRefresh = true;
    /** The footer only shows while loading and never follows a drag, whatever this says. */
    private boolean moveFootWhenDisablePullLoadMore = true;
    private boolean silenceLoadMore = false;
    private int preLoadCount = 0;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private float lastY;
    private int offset;

    private XRefreshViewListener listener;
    private RecyclerHeaderMoveListener headerMoveListener;

    /**
     * Only a Context constructor exists in this stub, so the view can be built in code but not
     * inflated from layout XML. XRefreshView itself also takes an AttributeSet.
     */
    public XRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.parseColor("#888888"));
        headerView.setText(TEXT_PULL);
        // Gone while closed, so nothing reads the header's text until it is pulled.
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        footerContainer = new FrameLayout(context);
        TextView defaultFooter = new TextView(context);
        defaultFooter.setGravity(Gravity.CENTER);
        defaultFooter.setTextColor(Color.parseColor("#888888"));
        defaultFooter.setText(TEXT_LOADING);
        defaultFooter.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerView = defaultFooter;
        footerContainer.addView(footerView);
        footerContainer.setVisibility(GONE);
        addView(footerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the scrolling view between header and footer; a RecyclerView also gets load-more on scroll. */
    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A layout also reports onScrolled, with no distance: only a scroll counts.
                    if (dx != 0 || dy != 0) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            stopLoadMore();
            if (footerView instanceof IFooterCallBack) {
                ((IFooterCallBack) footerView).onStateComplete();
            }
        }
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisablePullRefresh = move;
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        moveFootWhenDisablePullLoadMore = move;
    }

    /** Loads more without showing the footer. */
    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
    }

    /** Starts loading more this many rows before the last one comes into view. */
    public void setPreLoadCount(int count) {
        preLoadCount = Math.max(0, count);
    }

    /** Replaces the load-more footer; an IFooterCallBack footer follows the load-more states. */
    public void setCustomFooterView(View view) {
        footerContainer.removeAllViews();
        footerView = view;
        footerContainer.addView(view);
    }

    /** Shows the header in its refreshing state and asks the listener to refresh. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        if (loadingMore) {
            stopLoadMore();
        }
        refreshing = true;
        headerView.setText(TEXT_REFRESHING);
        setHeaderOffset(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        boolean wasOpen = refreshing || offset > 0;
        refreshing = false;
        headerView.setText(TEXT_PULL);
        setHeaderOffset(0);
        if (wasOpen && headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
    }

    /** Starts loading more now, as when the end of the list is reached. */
    public void notifyLoadMore() {
        if (pullLoadEnable && !loadingMore && !refreshing) {
            startLoadMore();
        }
    }

    public void stopLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        footerContainer.setVisibility(GONE);
        if (footerView instanceof IFooterCallBack) {
            ((IFooterCallBack) footerView).onStateFinish(true);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        if (!silenceLoadMore) {
            footerContainer.setVisibility(VISIBLE);
            if (footerView instanceof IFooterCallBack) {
                ((IFooterCallBack) footerView).onStateRefreshing();
            }
        }
        if (listener != null) {
            listener.onLoadMore(silenceLoadMore);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (!pullLoadEnable || loadingMore || refreshing || recyclerView.getAdapter() == null) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof GridLayoutManager) {
            last = ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            // With any other layout manager, such as a staggered grid, scrolling never starts
            // load-more in this stub. XRefreshView itself also handles staggered grids.
            return;
        }
        if (count > 0 && last >= count - 1 - preLoadCount) {
            startLoadMore();
        }
    }

    private boolean canMoveHeader() {
        return isEnabled() && contentView != null && !refreshing
                && (pullRefreshEnable || moveHeadWhenDisablePullRefresh);
    }

    /** Sets the header's height and tells the header-move listener how far it moved. */
    private void setHeaderOffset(int newOffset) {
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = newOffset;
        headerView.setLayoutParams(lp);
        headerView.setVisibility(newOffset > 0 ? VISIBLE : GONE);
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove((double) offset / headerHeight, offset, delta);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canMoveHeader() && ev.getY() - downY > touchSlop
                        && !contentView.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return canMoveHeader();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float delta = ev.getY() - lastY;
                lastY = ev.getY();
                setHeaderOffset(Math.max(0, offset + (int) (delta / 2)));
                if (pullRefreshEnable) {
                    headerView.setText(offset >= headerHeight ? TEXT_RELEASE : TEXT_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (pullRefreshEnable && offset >= headerHeight) {
                    startRefresh();
                } else {
                    stopRefresh();
                }
                return true;
            default:
                return dragging;
        }
    }
}
