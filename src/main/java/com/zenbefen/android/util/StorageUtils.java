package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own files directory for saved pictures, as a path ending in "/".
 */
public class StorageUtils {

    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath() + "/images/";
    }
}
