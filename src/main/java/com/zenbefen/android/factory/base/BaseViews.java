package com.zenbefen.android.factory.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;

/**
 * The page frame shared by BaseSimpleActivity and BaseSimpleFragment: a RelativeLayout holding
 * the content, the loading and loading-failure views over it, and the action bar on top.
 */
class BaseViews {

    final RelativeLayout root;
    final View actionBar;

    BaseViews(RelativeLayout root, View actionBar) {
        this.root = root;
        this.actionBar = actionBar;
        actionBar.setId(View.generateViewId());
        root.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the content under the action bar (or behind it when belowActionBar is false). */
    void setContent(View content, boolean belowActionBar) {
        RelativeLayout.LayoutParams lp;
        if (content.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (belowActionBar) {
            lp.addRule(RelativeLayout.BELOW, actionBar.getId());
            lp.alignWithParent = true;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        root.addView(content, 0, lp);
    }

    View findRequestLayout(View content) {
        return find(content, root, actionBar, R.id.request_layout, R.layout.base_request_layout);
    }

    View findLoadingFailureLayout(View content) {
        return find(content, root, actionBar, R.id.loading_failure_layout, R.layout.base_loading_failure_layout);
    }

    /**
     * The loading (request_layout) or failure (loading_failure_layout) view: the one in the
     * page's own layout, else one added to the frame (under the view "below" if given).
     */
    static View find(View content, ViewGroup frame, View below, int id, int layout) {
        View view = content == null ? null : content.findViewById(id);
        if (view == null && frame != null) {
            view = frame.findViewById(id);
        }
        if (view == null && frame != null) {
            view = LayoutInflater.from(frame.getContext()).inflate(layout, frame, false);
            if (below != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, below.getId());
                lp.alignWithParent = true;
            }
            frame.addView(view, below != null ? frame.indexOfChild(below) : frame.getChildCount());
        }
        return view;
    }

    static void show(View requestLayout, View failureLayout, View content, boolean request, boolean failure, boolean contentShown) {
        if (requestLayout != null) {
            requestLayout.setVisibility(request ? View.VISIBLE : View.GONE);
        }
        if (failureLayout != null) {
            failureLayout.setVisibility(failure ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(contentShown ? View.VISIBLE : View.GONE);
        }
    }
}
