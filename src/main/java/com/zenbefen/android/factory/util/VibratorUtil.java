/*
 * A single static call fetches the system vibrator service and runs one vibration of the given
 * length.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the phone, e.g. on a refused password.
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null where no vibrator exists, so the call is skipped there.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
