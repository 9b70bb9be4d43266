/*
 * Shows a single floating media player view over other apps through the system WindowManager and
 * routes playlist calls to it. All state is static: the view, its layout params and the cached
 * WindowManager live for the whole process, so at most one floating window exists at a time.
 * showFloatWindowView creates and attaches the view on first use and reuses it on later calls.
 * removeSmallWindow detaches the view and clears both view and params, so the next show rebuilds
 * them. The other methods forward to the view when it is present and otherwise do nothing or
 * return null.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class MixMedia22FloatViewWindowManager {
    public static MixMedia22FloatView smallWindow;
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams smallWindowParams;
    public static boolean IS_SHOW_PERMISSION;

    /**
     * Looks up the system service once under the class lock and caches it. The only caller here
     * passes the application context.
     */
    private static WindowManager getWindowManager(Context context) {
        synchronized (MixMedia22FloatViewWindowManager.class) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
        }
        return mWindowManager;
    }

    private static void initFloatWindowView(Context context, int playType) {
        smallWindow = new MixMedia22FloatView(context.getApplicationContext(), playType);

        // The params are built once and kept across later shows until removeSmallWindow clears
        // them, so the position computed here is reused.
        if (smallWindowParams == null) {
            int type;
            // The overlay window type depends on the platform level: API 26 and up uses
            // TYPE_APPLICATION_OVERLAY, 19 to 25 use TYPE_TOAST, and older levels use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= 26) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            smallWindowParams = new WindowManager.LayoutParams();
            smallWindowParams.type = type;
            smallWindowParams.format = PixelFormat.RGBA_8888;
            // The window takes no key focus and does not block touches outside its bounds, so the
            // screen beneath stays usable.
            smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
            smallWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            smallWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            smallWindowParams.x = SizeUtils.dp2px(10);
            // Places the window near the bottom of the screen. For example, if HEIGHT is 1920,
            // VIRTUAL_HEIGHT is 0, defaultHeight is 200, BARHEIGHT is 60 and Util.toDip(50) is
            // 150, then y is 1510.
            smallWindowParams.y = Variable.HEIGHT - Variable.VIRTUAL_HEIGHT - MixMedia22FloatView.defaultHeight - Variable.BARHEIGHT - Util.toDip(50);

        }
        smallWindow.setParams(smallWindowParams);
    }

    public static void showFloatWindowView(Context context, int playType, ArrayList mPlayList, boolean isLive, int position) {
        IS_SHOW_PERMISSION = false;
        // Without overlay permission nothing is shown. The permission request is started instead,
        // and the caller must call again once it is granted.
        if (FloatPermissionUtil.checkPermission(context)) {
            WindowManager windowManager = getWindowManager(context.getApplicationContext());
            // The view is added only once, because adding an attached view twice throws. Later
            // calls only replace the play type and data and restart the service.
            if (smallWindow == null) {
                initFloatWindowView(context, playType);
                windowManager.addView(smallWindow, smallWindowParams);
            }
            smallWindow.setPlayType(playType);
            smallWindow.setPlayData(mPlayList, position);
            smallWindow.startService();

        } else {
            if (!IS_SHOW_PERMISSION) {
                IS_SHOW_PERMISSION = true;
                FloatPermissionUtil.applyPermission(context);
            }
        }
    }

    public static void cleanAudioBeanList() {
        if (smallWindow != null) {
            smallWindow.cleanAudioBeanList();
        }
    }

    public static void appendAudioBean(List mPlayList) {
        if (smallWindow != null) {
            smallWindow.appendAudioBeanList(mPlayList);
        }
    }


    public static void removeSmallWindow() {
        try {
            // Removal needs the cached WindowManager, which is set only by a show that passed the
            // permission check.
            if (smallWindow != null && mWindowManager != null) {
                mWindowManager.removeView(smallWindow);
                smallWindow.onDestroy();
                smallWindow = null;
                smallWindowParams = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only whether the static view reference is set, not whether the system is drawing it.
     */
    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    public static Object getCurrentBean() {
        if (smallWindow != null) {
            return smallWindow.getCurrentPlayBean();
        }
        return null;
    }

}
