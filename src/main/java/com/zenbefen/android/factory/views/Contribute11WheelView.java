/*
 * A WheelView that handles touch itself: it notes where the finger went down and, when it lifts,
 * moves the current item by the whole number of row heights dragged. Each real change of the
 * current item, by drag or by a call, is reported to the changing listeners with the old and new
 * index.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenbefen.android.factory.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the contribution pickers: a drag moves the current item by the rows dragged, a
 * foreground marks the middle row, and changing listeners hear every change of the current item.
 */
public class Contribute11WheelView extends WheelView {
    private final List<OnContribute11WheelChangedListener> changingListeners = new ArrayList<>();
    private float downY;

    public Contribute11WheelView(Context context) {
        super(context);
    }

    public Contribute11WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelForeground(int resId) {
        setForeground(getContext().getDrawable(resId));
    }

    public void addChangingListener(OnContribute11WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public void setCurrentItem(int index) {
        int old = getCurrentItem();
        super.setCurrentItem(index);
        int now = getCurrentItem();
        // Old and new are compared after super has applied the index, so a call that leaves the
        // current item where it was reports nothing.
        if (now != old) {
            for (OnContribute11WheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, now);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Row height comes from the first child; with no children nothing moves. Dragging
                // down 130 px over 50 px rows gives round(2.6) = 3, so the current item moves back
                // by three.
                int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (itemHeight > 0) {
                    setCurrentItem(getCurrentItem() - Math.round((event.getY() - downY) / itemHeight));
                }
                return true;
            // Every event is consumed here and none is passed to super.onTouchEvent.
            default:
                return true;
        }
    }
}
