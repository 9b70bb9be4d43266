package com.zenbefen.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. The int after the text is the caller's toast kind (0 plain, 100 failure, 101 network);
 * every kind shows the text the same way here.
 */
public class CustomToast {

    public static void showToast(Context context, String text) {
        showToast(context, text, 0);
    }

    public static void showToast(Context context, String text, int kind) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int kind) {
        if (context == null) return;
        showToast(context, context.getString(resId), kind);
    }
}
