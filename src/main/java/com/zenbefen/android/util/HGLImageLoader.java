package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zenbefen.android.inter.LoadingImageListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap loading for callers that need the Bitmap itself (views use ImageLoaderUtil): the image is
 * fetched over HTTP on a background thread and decoded; the listener is called on the main thread.
 */
public class HGLImageLoader {

    public static void loadingImg(Context context, final String url, final LoadingImageListener listener) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (conn.getResponseCode() < 400) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        try {
                            while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                        } finally {
                            in.close();
                        }
                        bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    if (conn != null) conn.disconnect();
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (result != null) listener.onResourceReady(result);
                        else listener.onLoadFailed();
                    }
                });
            }
        });
    }

    /** Shows the drawable resId (an animation drawable runs as the view's drawable) in imageView. */
    public static void loadingGifImg(Context context, int resId, ImageView imageView) {
        if (imageView != null) imageView.setImageResource(resId);
    }
}
