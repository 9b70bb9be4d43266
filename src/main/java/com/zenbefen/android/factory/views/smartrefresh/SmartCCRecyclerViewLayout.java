package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerView;

/**
 * SmartRecyclerViewLayout whose rows report when they come onto and leave the screen, which
 * passes its header moves to a SmartRecycleMoveListener and can show a short "refreshed" note.
 */
public class SmartCCRecyclerViewLayout extends SmartRecyclerViewLayout {
    private static final long REFRESH_NUM_SHOW_MS = 2000;
    private final TextView refreshNumView;

    public SmartCCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartCCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshNumView = new TextView(context);
        refreshNumView.setGravity(Gravity.CENTER);
        refreshNumView.setBackgroundColor(Color.parseColor("#E6F2FF"));
        refreshNumView.setTextColor(Color.parseColor("#1A7FE0"));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        refreshNumView.setPadding(pad, pad, pad, pad);
        refreshNumView.setVisibility(GONE);
        addView(refreshNumView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected RecyclerView newRecyclerView(Context context) {
        return new CCRecyclerView(context);
    }

    @Override
    public CCRecyclerView getRecyclerView() {
        return (CCRecyclerView) recyclerView;
    }

    /** Shows the list, leaving a running refresh as it is. */
    public void showSuccess() {
        showContentState(false);
    }

    /** Shows the server's refresh message over the top of the list for two seconds; an empty one shows nothing. */
    public void showRefreshNum(String refreshNum) {
        if (TextUtils.isEmpty(refreshNum)) {
            return;
        }
        refreshNumView.setText(refreshNum);
        refreshNumView.setVisibility(VISIBLE);
        removeCallbacks(hideRefreshNum);
        postDelayed(hideRefreshNum, REFRESH_NUM_SHOW_MS);
    }

    private final Runnable hideRefreshNum = new Runnable() {
        @Override
        public void run() {
            refreshNumView.setVisibility(GONE);
        }
    };

    /** Refreshes as if the user had pulled the list down. */
    public void autoRefresh() {
        startRefresh();
    }

    public void setSmartRecycleMoveListener(final SmartRecycleMoveListener moveListener) {
        xRefreshView.setHeaderMoveListener(moveListener == null ? null : new RecyclerHeaderMoveListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                moveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
            }

            @Override
            public void onStateFinish() {
                moveListener.onStateFinish();
            }
        });
    }
}
