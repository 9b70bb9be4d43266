package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Background threads: a cached pool for work now, a scheduled pool for work after a delay (ms).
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
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, DAEMON);

    public static void executeCachedThread(Runnable runnable) {
        CACHED.execute(runnable);
    }

    public static void executeScheduledThread(Runnable runnable, long delay) {
        SCHEDULED.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
