/*
 * A FrameLayout that stacks a subclass's content view under three overlays it builds in code: a
 * loading spinner with text, a failure message and an empty message with an optional image. The
 * show*State methods switch which of these are visible, and only the failure state hides the
 * content. A subclass must call setContentView before any show method, since each one uses
 * contentView, and it implements onRetry and hasNoData.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * Base of the list layouts: one content view plus the loading, failure and empty views drawn over
 * it. Tapping the failure view shows loading again and calls onRetry.
 */
public abstract class ListStateLayout extends FrameLayout {
    protected View contentView;
    protected LinearLayout mRequestLayout;
    protected TextView mFailureView;
    protected LinearLayout mEmptyLayout;
    protected ImageView mEmptyImage;
    protected TextView mEmptyText;

    public ListStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            // Made in code: fill the parent it is added to, unless that parent sets other params.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 16 dp in pixels, e.g. 32 px at density 2, used as padding around the failure and empty
        // texts.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        mRequestLayout = new LinearLayout(context);
        mRequestLayout.setOrientation(LinearLayout.VERTICAL);
        mRequestLayout.setGravity(Gravity.CENTER);
        mRequestLayout.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.widgets_list_loading);
        loadingText.setTextColor(Color.parseColor("#888888"));
        mRequestLayout.addView(loadingText);

        mFailureView = new TextView(context);
        mFailureView.setGravity(Gravity.CENTER);
        mFailureView.setPadding(pad, pad, pad, pad);
        mFailureView.setText(R.string.widgets_list_failure);
        mFailureView.setTextColor(Color.parseColor("#666666"));
        mFailureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before onRetry, so the spinner is up while the new request
                // runs.
                showLoadingState();
                onRetry();
            }
        });

        mEmptyLayout = new LinearLayout(context);
        mEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        mEmptyLayout.setGravity(Gravity.CENTER);
        mEmptyImage = new ImageView(context);
        // Hidden until setEmptyImageRes gives it a picture.
        mEmptyImage.setVisibility(GONE);
        mEmptyLayout.addView(mEmptyImage);
        mEmptyText = new TextView(context);
        mEmptyText.setText(R.string.widgets_list_empty);
        mEmptyText.setTextColor(Color.parseColor("#999999"));
        mEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyText.setPadding(pad, pad, pad, pad);
        mEmptyLayout.addView(mEmptyText);

        // Added in this order so that, if more than one were visible, loading would draw over
        // failure and failure over empty.
        addView(mEmptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFailureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRequestLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // All overlays start hidden; nothing shows until a show method is called.
        mEmptyLayout.setVisibility(GONE);
        mFailureView.setVisibility(GONE);
        mRequestLayout.setVisibility(GONE);
    }

    /** Reloads after the failure view was tapped. */
    protected abstract void onRetry();

    /** True when the list holds no items and no header row. */
    protected abstract boolean hasNoData();

    protected void setContentView(View view) {
        contentView = view;
        // Index 0 puts the content beneath all three overlays.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void showLoadingState() {
        contentView.setVisibility(VISIBLE);
        mFailureView.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        mRequestLayout.setVisibility(VISIBLE);
    }

    /** Shows the list; with showEmpty the empty view too when there are no items. */
    protected void showContentState(boolean showEmpty) {
        contentView.setVisibility(VISIBLE);
        mRequestLayout.setVisibility(GONE);
        mFailureView.setVisibility(GONE);
        // The empty view appears only when showEmpty is set and the subclass's hasNoData also
        // returns true.
        mEmptyLayout.setVisibility(showEmpty && hasNoData() ? VISIBLE : GONE);
    }

    protected void showFailureState() {
        contentView.setVisibility(GONE);
        mRequestLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        mFailureView.setVisibility(VISIBLE);
    }

    protected void showEmptyState() {
        // Unlike showContentState, this shows the empty view without asking hasNoData.
        contentView.setVisibility(VISIBLE);
        mRequestLayout.setVisibility(GONE);
        mFailureView.setVisibility(GONE);
        mEmptyLayout.setVisibility(VISIBLE);
    }

    protected void setEmptyImageRes(int resId) {
        mEmptyImage.setImageResource(resId);
        // Setting an image also makes it visible; nothing here hides it again.
        mEmptyImage.setVisibility(VISIBLE);
    }

    protected void setEmptyTextValue(String text) {
        mEmptyText.setText(text);
    }
}
