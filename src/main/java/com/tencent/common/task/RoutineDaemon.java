/*
 * Runs posted jobs one after another on the shared looper thread "routine_daemon". The Handler is
 * built on the first post, so that thread starts only when work first arrives.
 */
package com.tencent.common.task;

import android.os.Handler;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

/**
 * A background thread for short routine jobs, run one after another.
 */
public class RoutineDaemon {
    private static final RoutineDaemon INSTANCE = new RoutineDaemon();
    private Handler mHandler;

    public static RoutineDaemon getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two racing first posts build only one Handler.
     */
    private synchronized Handler handler() {
        if (mHandler == null) {
            mHandler = new Handler(BrowserExecutorSupplier.getBusinessLooper("routine_daemon"));
        }
        return mHandler;
    }

    public void post(Runnable task) {
        handler().post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
