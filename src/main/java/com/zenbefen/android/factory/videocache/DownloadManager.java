/*
 * Runs each download off the main thread. addNewDownload saves the record as loading and starts a
 * thread that streams the URL to disk through download. That thread then stores the outcome
 * through finish and, on success, posts a notification through notifyDone. All callbacks go
 * through one main-looper Handler. Any exception thrown while downloading ends in the failure
 * state and onFailure with that exception.
 */
package com.zenbefen.android.factory.videocache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The offline cache's downloads: each DownloadInfo is stored (FinalDb) and fetched on a thread of
 * its own into fileSavePath/fileName (autoRename: "name(1)" when the name is taken); its state goes
 * "loading", then "success" or "failure"; a finished one is announced in a notification with the
 * given icon. The callback hears progress, the file and failures on the main thread.
 */
public class DownloadManager {

    private final Context context;
    private final FinalDb db;
    private final int iconRes;
    /**
     * Posts from one thread run in order, so every onLoading arrives before onSuccess.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    DownloadManager(Context context, FinalDb db, int iconRes) {
        this.context = context;
        this.db = db;
        this.iconRes = iconRes;
    }

    public void addNewDownload(Context ctx, final DownloadInfo info, final DownloadRequestCallBack<File> callBack) {
        info.setState("loading");
        // Saved before the thread starts, so the record exists while the transfer runs.
        db.save(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(info, callBack);
                    finish(info, "success");
                    notifyDone(info);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    finish(info, "failure");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File download(DownloadInfo info, final DownloadRequestCallBack<File> callBack) throws Exception {
        File dir = new File(info.getFileSavePath());
        dir.mkdirs();
        // A null or empty file name falls back to the video id, e.g. id 42 gives the file 42.
        String name = info.getFileName() == null || info.getFileName().length() == 0 ? String.valueOf(info.getVideo_id()) : info.getFileName();
        File file = new File(dir, name);
        // With autoRename a counter follows the whole name: with clip.mp4 and clip.mp4(1) taken,
        // the loop stops at clip.mp4(2); without it an existing file is overwritten.
        for (int n = 1; info.isAutoRename() && file.exists(); n++) {
            file = new File(dir, name + "(" + n + ")");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // Any status outside 200 to 299 fails: 404 / 100 is 4, so it throws HTTP 404.
        if (conn.getResponseCode() / 100 != 2) {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new java.io.IOException("HTTP " + code);
        }
        // getContentLength gives -1 when the server sends no length, and that -1 reaches onLoading
        // as total.
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (java.io.IOException e) {
            in.close();
            conn.disconnect();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            long current = 0;
            for (int r; (r = in.read(buf)) != -1; ) {
                out.write(buf, 0, r);
                current += r;
                // Final copy for the Runnable, which runs after current has moved on.
                final long now = current;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, now);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
        // From here the save path holds the file itself, which finish then writes to the database.
        info.setFileSavePath(file.getAbsolutePath());
        return file;
    }

    private void finish(DownloadInfo info, String state) {
        info.setState(state);
        // The row is found by download URL plus create time, not by an id.
        db.update(info, "downloadUrl=? and create_time=?", info.getDownloadUrl(), info.getCreate_time());
    }

    private void notifyDone(DownloadInfo info) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("video_cache", "缓存", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, "video_cache");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(iconRes).setContentTitle(info.getFileName()).setContentText("缓存完成");
            // The video id is the notification id, so a later finished download of the same video
            // replaces its notification; exceptions here are only printed.
            nm.notify(info.getVideo_id(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
