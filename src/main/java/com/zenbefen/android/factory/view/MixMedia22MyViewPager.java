/*
 * ViewPager that keeps horizontal swipes away from its parent while paging, but hands the gesture
 * back when the user drags past either end, so an outer scrolling container can take over.
 * setCanScroll(false) makes the pager ignore touches, while the claim logic in dispatchTouchEvent
 * still runs.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class MixMedia22MyViewPager extends ViewPager {
    public int gestureClaimed = 1;
    public RelativeLayout mParentLayout;
    public float mLastMotionX;
    private boolean isCanScroll = true;

    public MixMedia22MyViewPager(Context context) {
        super(context);
    }

    public MixMedia22MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentLayout(RelativeLayout at) {
        mParentLayout = at;
    }

    /**
     * Runs before the pager's own touch handling on every event, so the parent is blocked from
     * intercepting from the first DOWN onward.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                gestureClaimed = 1;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // gestureClaimed is 1 while the gesture is still claimed. It is set to 0 once the
                // gesture is released, so the release happens at most once per gesture.
                if (gestureClaimed == 1) {
                    // Example: DOWN at x 100 on page 0, then MOVE to x 107, gives a gain of 7,
                    // which is more than 5, so the parent may intercept a rightward drag off the
                    // first page. The 5 pixel threshold ignores small jitter.
                    if (x - mLastMotionX > 5 && getCurrentItem() == 0) {
                        gestureClaimed = 0;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Mirror case: a leftward drag of more than 5 pixels on the last page releases
                    // the gesture. An adapter must be set before moves reach this line.
                    if (x - mLastMotionX < -5 && getCurrentItem() == getAdapter().getCount() - 1) {
                        gestureClaimed = 0;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // The gesture has ended, so the parent regains interception for the next one.
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager consumes nothing and touches fall through to its parent.
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
