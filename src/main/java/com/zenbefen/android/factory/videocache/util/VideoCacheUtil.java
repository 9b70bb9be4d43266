package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import java.io.File;

/**
 * Where the offline cache lives: a folder "video_cache" under the app's external files folder (its
 * internal files folder when there is no external storage), named by the package; ends with "/".
 */
public class VideoCacheUtil {

    public static String getPath(Context context, String packageName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "video_cache/" + packageName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
