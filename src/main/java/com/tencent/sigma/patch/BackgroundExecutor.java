/*
 * Lazily creates two shared background runners: a small thread pool for parallel work, and one
 * handler thread that runs posted tasks in order, one at a time. execute and post both call the
 * synchronized ensureInitialized first, so concurrent first calls create only one of each.
 */
package com.tencent.sigma.patch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类
 */

class BackgroundExecutor {
    private static volatile Executor executor;
    private static volatile Handler handler;
    private static volatile HandlerThread handlerThread;

    static synchronized void ensureInitialized() {

        if (executor == null) {
            // One core thread, and up to two when the ten-slot queue is full. A task arriving
            // while two threads are busy and ten tasks wait runs on a new thread of its own.
            executor = new ThreadPoolExecutor(
                    1, 2,
                    2L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(10),
                    new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            new Thread(r).start();
                        }
                    });
        }

        if (handlerThread == null) {
            handlerThread = new HandlerThread("hotPatch worker");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper);
        }
    }

    static void execute(Runnable runnable) {
        ensureInitialized();
        executor.execute(runnable);
    }

    static void post(Runnable runnable) {
        ensureInitialized();
        handler.post(runnable);
    }
}
