/*
 * Creates the manager lazily under the class lock and returns that same instance on every later
 * call.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * Holds the app's one DownloadManager of the offline cache.
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb db, int iconRes) {
        if (downloadManager == null) {
            // Later calls' arguments are ignored; only the application context is kept.
            downloadManager = new DownloadManager(context.getApplicationContext(), db, iconRes);
        }
        return downloadManager;
    }
}
