/*
 * Holds two shared executors: one posts runnables to the main thread's message queue, and the
 * other runs them at once on the calling thread.
 */
package com.tencent.reading.pts.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class PtsExecutors {
    private static final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    };

    private static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // Synchronous: the caller's thread does the work before execute returns.
            runnable.run();
        }
    };

    public static Executor getDirectExecutor() {
        return directExecutor;
    }
}
