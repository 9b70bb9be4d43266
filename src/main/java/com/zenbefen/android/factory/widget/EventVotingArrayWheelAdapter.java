package com.zenbefen.android.factory.widget;

import com.zenbefen.android.factory.views.wheelview.WheelAdapter;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class EventVotingArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private T[] items;

    // default length
    public static final int DEFAULT_LENGTH = -1;
    /**
     * DEFAULT_LENGTH of -1 is returned as-is by getMaximumLength; this class gives it no meaning.
     */
    private int length;

    /**
     * Constructor
     *
     * @param items  the items
     * @param length the max items length
     */
    public EventVotingArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public EventVotingArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null instead of throwing. A null element still fails on
        // toString.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // items must not be null.
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
