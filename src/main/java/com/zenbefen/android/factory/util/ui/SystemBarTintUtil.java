package com.zenbefen.android.factory.util.ui;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

public class SystemBarTintUtil {

    /** Tints the status bar of the manager's activity; a null manager does nothing. */
    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(color);
        }
    }
}
