package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone actions: Call opens the dialer with the number filled in (the user places the call, so no
 * call permission is needed).
 */
public class PermissionUtil {

    public static void Call(Activity activity, String tel, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivityForResult(intent, requestCode);
    }
}
