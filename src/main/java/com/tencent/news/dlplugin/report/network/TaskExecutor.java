/*
 * Runs background work in two ways: exeInPool hands tasks to a small shared thread pool, and
 * exeInSerial queues them in order on one dedicated HandlerThread. Both the pool and the thread
 * are created on first use.
 */
package com.tencent.news.dlplugin.report.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskExecutor {

    private static Executor sExecutor;
    private static HandlerThread sHandlerThread;
    private static Handler sHandler;


    static void exeInPool(Runnable runnable) {
        initExecutor();
        sExecutor.execute(runnable);
    }

    static void exeInSerial(Runnable runnable) {
        initExecutor();
        sHandler.post(runnable);
    }

    static void initExecutor() {
        if (sExecutor == null) {
            // Keeps one core thread and allows up to two, with an idle extra kept for 2 s, plus a
            // queue of 10. When all are full, the rejection handler starts a new Thread instead of
            // dropping the task.
            sExecutor = new ThreadPoolExecutor(1, 2, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(10), new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    new Thread(r).start();
                }
            });
        }

        if (sHandlerThread == null) {
            sHandlerThread = new HandlerThread("hotPatch worker");
            sHandlerThread.start();
            Looper looper = sHandlerThread.getLooper();
            sHandler = new Handler(looper);
        }
    }
}
