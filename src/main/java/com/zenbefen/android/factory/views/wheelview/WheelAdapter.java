package com.zenbefen.android.factory.views.wheelview;

/**
 * Text items of a wheel.
 */
public interface WheelAdapter {
    /** The item's text, or null for an index out of range. */
    String getItem(int index);

    int getItemsCount();

    /** The longest item length, or -1 when unknown. */
    int getMaximumLength();
}
