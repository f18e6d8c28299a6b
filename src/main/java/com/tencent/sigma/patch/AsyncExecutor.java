/*
 * Runs background work in two ways: execute hands a task to a small thread pool, and post queues
 * it on one dedicated looper thread so posted tasks run one at a time in order. Both call init
 * first, so the shared static executor, handler and thread exist before use.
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

class AsyncExecutor {

    private static volatile Executor executor;
    private static volatile Handler handler;
    private static volatile HandlerThread workerThread;

    static void execute(Runnable command) {
        init();
        executor.execute(command);
    }

    static void post(Runnable command) {
        init();
        handler.post(command);
    }

    static synchronized void init() {
        if (null == executor) {
            // The pool keeps one core thread and lets a second, extra thread end after two seconds
            // idle. Up to ten tasks wait in the queue.
            executor = new ThreadPoolExecutor(1, 2,2,
                    TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            // This is reached once both threads are busy and ten tasks are queued,
                            // for example the thirteenth task when none has finished. That task
                            // then runs on a new plain thread instead of being dropped.
                            new Thread(r).start();
                        }
                    });
        }

        if (workerThread == null) {
            workerThread = new HandlerThread("hotPatch worker");
            workerThread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to a live queue.
            Looper looper = workerThread.getLooper();
            handler = new Handler(looper);
        }
    }

}
