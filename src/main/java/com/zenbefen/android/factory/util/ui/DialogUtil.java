package com.zenbefen.android.factory.util.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;

/**
 * One shared progress dialog: showProgress replaces any dialog still showing.
 */
public class DialogUtil {

    private static ProgressDialog progressDialog;

    /** Shows a spinner with msg (the default "loading" text when msg is empty). */
    public static void showProgress(Context context, String msg, boolean cancelable) {
        dismissProgress();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.widgets_ui_loading) : msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
            // the window is gone (finished activity): nothing to show on
            progressDialog = null;
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // the window was already removed
            }
            progressDialog = null;
        }
    }
}
