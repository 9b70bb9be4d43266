package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Told when a row enters or leaves the screen, with its adapter position (headers included).
 */
public interface RecyclerChildAttachedListener {
    void onChildAttachedToWindow(int pos);

    void onChildDetachedFromWindow(int pos);
}
