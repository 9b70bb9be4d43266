/*
 * Makes RecyclerViewLayout build a CCRecyclerView, so its rows report when they attach and detach.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

/**
 * RecyclerViewLayout whose rows report when they come onto and leave the screen.
 */
public class CCRecyclerViewLayout extends RecyclerViewLayout {

    public CCRecyclerViewLayout(Context context) {
        super(context);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView newRecyclerView(Context context) {
        // Called from RecyclerViewLayout's constructor, before this class's own fields are set, so
        // it uses only its argument.
        return new CCRecyclerView(context);
    }

    /**
     * The cast holds because newRecyclerView here returns a CCRecyclerView.
     */
    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        ((CCRecyclerView) recyclerView).setChildAttachedListener(listener);
    }
}
