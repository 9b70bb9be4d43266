/*
 * Turns a subclass's texts into centred single-line TextViews for a wheel, reusing a passed
 * TextView when there is one. Indices outside 0..getItemsCount()-1 give null, which WheelView
 * replaces with a blank row.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.wheel.AbstractWheelAdapter;

/**
 * Wheel items shown as centred text; subclasses give the text of each index.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    protected Context context;
    private int textColor = 0xff585858;
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // All styling is applied again below, so a reused view never keeps settings from its
        // earlier use.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so 18 follows the user's font scale.
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setSingleLine(true);
        CharSequence text = getItemText(index);
        // A null text shows as an empty row.
        view.setText(text == null ? "" : text);
        return view;
    }
}
