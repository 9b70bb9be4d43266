/*
 * Watches each touch the activity dispatches with a GestureDetector and turns a clear horizontal
 * fling into a call to left2Right or right2Left. The event still goes on to the activity's views
 * whether or not it was a fling.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * An activity page that takes horizontal flings: left to right calls left2Right (by default:
 * back), right to left calls right2Left.
 */
public class SwipeBackActivity extends BaseSimpleActivity {

    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (e1 == null) {
                        return false;
                    }
                    float dx = e2.getX() - e1.getX();
                    float dy = e2.getY() - e1.getY();
                    // A fling counts only if it moves at least 100 dp sideways and at least twice
                    // as far sideways as vertically. At density 2, dx 250 px with dy 100 px
                    // passes; dx 150 px does not.
                    if (Math.abs(dx) < 100 * getResources().getDisplayMetrics().density || Math.abs(dx) < 2 * Math.abs(dy)) {
                        return false;
                    }
                    if (dx > 0) {
                        left2Right();
                    } else {
                        right2Left();
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void left2Right() {
        goBack();
    }
}
