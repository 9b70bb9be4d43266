package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * A click listener that ignores a click coming less than MIN_CLICK_INTERVAL ms after the last
 * accepted one (a double tap would otherwise open a page twice). Subclasses implement
 * onClickEffective.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -1;
    private static Object lastClickApp;

    /**
     * True when this call comes within MIN_CLICK_INTERVAL of the last accepted one; otherwise the
     * call is recorded as the last accepted click. A clock that went back (or stood still), or a
     * click in another application instance, never counts as fast.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        long delta = now - lastClickTime;
        Object app = BaseApplication.getInstance();
        if (app == lastClickApp && lastClickTime >= 0 && delta > 0 && delta < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickApp = app;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
