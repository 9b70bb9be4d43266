package com.zenbefen.android.factory.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView, one view per item.
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    /** The view for index; convertView is a view this adapter returned before, or null. */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
