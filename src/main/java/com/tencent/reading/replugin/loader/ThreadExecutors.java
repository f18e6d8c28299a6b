/*
 * Provides two shared executors: one posts runnables to a main-looper Handler, so they run later
 * on the UI thread; the other runs them immediately on the caller's thread.
 */
package com.tencent.reading.replugin.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 线程执行器
 */
public final class ThreadExecutors {
    private static final Executor mainThreadExecutor;
    private static final Executor syncExecutor;
    static {
        mainThreadExecutor = new Executor() {
            // Bound to the main looper, whichever thread loads the class first.
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        syncExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs inline, so callbacks finish before execute returns.
                command.run();
            }
        };
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public static Executor getSyncExecutor() {
        return syncExecutor;
    }
}
