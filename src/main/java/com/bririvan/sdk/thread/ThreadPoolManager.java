/*
 * The SDK's shared thread pool (getThreadPool, also named getExecutor) and a handler on the main
 * looper.
 */
package com.bririvan.sdk.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DMSDK-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolManager() {
    }

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }

    public static ExecutorService getExecutor() {
        return getThreadPool();
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
