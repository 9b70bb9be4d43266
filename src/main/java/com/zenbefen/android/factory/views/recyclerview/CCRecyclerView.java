/*
 * Passes each row's adapter position to a RecyclerChildAttachedListener whenever the RecyclerView
 * attaches a row to the window or detaches one, so the listener can tell which rows are on screen.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

/**
 * RecyclerView that reports each row's adapter position as the row comes onto and leaves the
 * screen (used for exposure statistics).
 */
public class CCRecyclerView extends RecyclerView {
    /**
     * Null until set; rows that attach or detach before then are not reported.
     */
    private RecyclerChildAttachedListener childAttachedListener;

    public CCRecyclerView(Context context) {
        super(context);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (childAttachedListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) when the row has no
                    // adapter position, and it is passed on unchanged.
                    childAttachedListener.onChildAttachedToWindow(getChildAdapterPosition(view));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (childAttachedListener != null) {
                    childAttachedListener.onChildDetachedFromWindow(getChildAdapterPosition(view));
                }
            }
        });
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        this.childAttachedListener = listener;
    }
}
