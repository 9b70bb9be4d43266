package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A cached pool of background threads for work now; work after a delay (ms) runs on the main
 * thread, since its callers change views.
 */
public class ThreadPoolUtil {

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ThreadPoolUtil");
            t.setDaemon(true);
            return t;
        }
    };
    private static final ExecutorService CACHED = Executors.newCachedThreadPool(DAEMON);

    public static void executeCachedThread(Runnable runnable) {
        CACHED.execute(runnable);
    }

    public static void executeScheduledThread(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
