package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenbefen.android.util.StorageUtils;

import java.io.File;

/**
 * Where a camera picture is saved and the intent that takes it.
 */
public class ImageCaptureUtil {

    /** The folder for camera pictures, ending with a separator (created when missing). */
    public static String getPicSavePath(Context context) {
        File dir = new File(StorageUtils.getPath(context), "camera");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The camera intent that writes the picture to dir + filename. */
    public static Intent getCaptureIntent(Context context, String dir, String filename) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, filename)));
        return intent;
    }
}
