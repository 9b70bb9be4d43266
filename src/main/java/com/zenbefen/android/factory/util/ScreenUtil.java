package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Rect;

public class ScreenUtil {

    /**
     * Height of the status bar in px: the visible frame's top when the window is laid out,
     * otherwise the system's status_bar_height dimension (0 when unknown).
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
