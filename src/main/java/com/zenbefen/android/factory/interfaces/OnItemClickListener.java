package com.zenbefen.android.factory.interfaces;

/**
 * Item click callback. Lists report either the clicked position or the clicked item, so each
 * caller overrides the one its list reports.
 */
public interface OnItemClickListener {
    default void setOnItemClickListener(int position) {
    }

    default void setOnItemClickListener(Object object) {
    }
}
