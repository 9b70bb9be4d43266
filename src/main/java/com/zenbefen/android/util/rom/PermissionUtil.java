/*
 * Groups Android runtime permission names into arrays to request together, and declares the
 * callback that reports whether such a request was granted or denied.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;

/**
 * Runtime permission groups and the callback of a permission request.
 */
public class PermissionUtil {

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * Camera access is asked for together with external-storage writing in one array.
     */
    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getImageStoragePermission() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Returns the same pair as the image-storage group.
     */
    public static String[] getVideoStoragePermission() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
