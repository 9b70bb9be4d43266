package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos for upload: decodes a file scaled down to about 480x800 and writes a bitmap as JPEG.
 */
public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /** The picture at path decoded with a power-of-two sample size that keeps it at least 480x800; null if unreadable. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes bitmap to path as a quality-80 JPEG, then reports the path or the failure. */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        if (bitmap == null) {
            if (listener != null) listener.failed();
            return;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            if (listener != null) {
                if (ok) listener.success(path);
                else listener.failed();
            }
        } catch (IOException e) {
            if (listener != null) listener.failed();
        }
    }
}
