/*
 * Puts a small text overlay naming the last played audio at the bottom end of the screen each time
 * the service is started, and removes it when the service is destroyed. FloatViewUtil holds the
 * flag that allows it, the saved record, and the shown view, which persists between starts.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * The framework's quick-entry float window: while it runs (and the app's attr canShowQuickEntry is
 * on) a small overlay names the last played audio; FloatViewUtil.closeFloatView removes it.
 */
public class FloatWindowService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VodBean last = FloatViewUtil.getLastMusic();
        // Shown only when allowed, when a record exists, and when no window is up yet, so repeated
        // starts never stack a second overlay.
        if (FloatViewUtil.OPENSHOWQUICKENTRY && last != null && FloatViewUtil.floatViewShown() == false) {
            try {
                TextView view = new TextView(this);
                view.setText(last.getTitle());
                // Uses the overlay window type from API 26 on and the older phone type before; not
                // focusable, so keys and input still go to the app beneath.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, lp);
                // Recorded only after addView returns; when adding fails the view stays
                // unrecorded, so a later start tries again.
                FloatViewUtil.setFloatView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Also clears the recorded view, so a later start can show the window again.
        FloatViewUtil.closeFloatView(this);
        super.onDestroy();
    }
}
