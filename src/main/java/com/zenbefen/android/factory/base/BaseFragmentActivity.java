/*
 * Remembers one callback per request code between asking for permissions and the system's answer.
 * requestPermission answers at once if everything is already granted; otherwise it stores the
 * callback and asks. onRequestPermissionsResult then takes that callback out and reports either
 * granted or denied, so each stored callback hears one answer.
 */
package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.util.rom.PermissionUtil;

/**
 * An activity that asks for runtime permissions and tells the callback the answer.
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * A second request with the same code before the answer replaces the first callback, which is
     * then never called.
     */
    private final SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBacks = new SparseArray<>();

    /** Calls back at once when all are granted, else asks the user and calls back with the answer. */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // An empty permissions array leaves granted true, so the callback is told granted at once
        // without asking.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.permissionsGranted();
            return;
        }
        // The callback must be stored before asking, or the result would find nothing to call.
        permissionCallBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.get(requestCode);
        // Results for codes not asked through requestPermission, or already answered, are ignored.
        if (callBack == null) {
            return;
        }
        // The callback is removed first, so a repeated result for the same code calls nothing.
        permissionCallBacks.remove(requestCode);
        // Empty results count as denied. Otherwise every entry must be granted: {GRANTED, DENIED}
        // gives denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.permissionsGranted();
        } else {
            callBack.permissionsDenied();
        }
    }
}
