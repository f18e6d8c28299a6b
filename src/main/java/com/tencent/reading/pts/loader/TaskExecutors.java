/*
 * Holds shared executors: one posts tasks to a Handler on the Android main looper, and the other
 * runs each task at once on the calling thread.
 */
package com.tencent.reading.pts.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * <p><b>Note:</b></p>
 * 任务执行器
 */
public final class TaskExecutors {
    private static final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    private static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs synchronously: the caller waits for the task, and any exception reaches it.
            command.run();
        }
    };


    public static Executor getDirectExecutor() {
        return directExecutor;
    }
}
