/*
 * Watches each down event without taking it. dispatchTouchEvent compares the down with the last
 * one in time and distance; on a match it draws a fading heart at the touch point and calls
 * zanActionNext. A false return on the down lets the parent offer it to the siblings below and
 * keeps later events of the gesture away from this layer.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.util.SizeUtils;

/**
 * A see-through layer over the video pages. Touches pass on to the pages below; a second tap close
 * to the first within the double-tap time shows a heart where it landed and reports the like.
 */
public class ShortVideoZanView extends RelativeLayout {
    private int heartRes;
    private IZanLayoutClickListener zanLayoutClickListener;
    /**
     * -1 means no first tap is waiting.
     */
    private long lastDownTime = -1;
    private float lastX, lastY;

    public interface IZanLayoutClickListener {
        void zanActionNext();
    }

    public ShortVideoZanView(Context context) {
        this(context, null);
    }

    public ShortVideoZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeartView(int resId) {
        this.heartRes = resId;
    }

    public void setZanLayoutClickListener(IZanLayoutClickListener listener) {
        this.zanLayoutClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            int slop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
            // Say the timeout is 300 ms: downs at 1000 and 1200 ms, each coordinate within the
            // slop, make a double tap since 200 is at most 300.
            boolean doubleTap = lastDownTime >= 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()
                    && Math.abs(ev.getX() - lastX) < slop && Math.abs(ev.getY() - lastY) < slop;
            // Reset after a double tap, so a third quick tap starts a new pair instead of firing
            // again.
            lastDownTime = doubleTap ? -1 : now;
            lastX = ev.getX();
            lastY = ev.getY();
            if (doubleTap) {
                showHeart(ev.getX(), ev.getY());
                if (zanLayoutClickListener != null) {
                    zanLayoutClickListener.zanActionNext();
                }
            }
        }
        // Never takes the gesture: the pages below scroll and take taps as usual.
        return false;
    }

    private void showHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(heartRes);
        int size = SizeUtils.dp2px(80);
        LayoutParams params = new LayoutParams(size, size);
        // Margins centre the heart on the touch: x 300 with a 240 px heart gives a left margin of
        // 180.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size / 2;
        addView(heart, params);
        // Fades out while growing to 1.5 times over 600 ms, then removes itself so hearts do not
        // pile up.
        heart.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }
}
