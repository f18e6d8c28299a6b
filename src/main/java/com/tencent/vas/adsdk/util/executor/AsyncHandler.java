/*
 * Static entry points for background work: execute and newHandlerThread forward to the
 * ThreadExecutor singleton, while post2 and the two getters hand out shared Handlers built on
 * first use. Both getters use double-checked locking on the class monitor, and the volatile fields
 * let other threads see a fully built Handler. Loading the class registers a JVM shutdown hook
 * that sets isShuttingDown.
 */
package com.tencent.vas.adsdk.util.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.vas.adsdk.component.log.AdLog;

public class AsyncHandler {
    private static volatile Handler mainHandler;
    private static volatile Handler workerHandler;
    private static HandlerThread workerThread;
    public static volatile boolean isShuttingDown;

    static {
        registerShutdownHook();
    }

    private static void registerShutdownHook() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                AsyncHandler.isShuttingDown = true;
                AdLog.info("ThreadExcutor", "QGame Runtime ShutDown");
            }
        });
    }

    public static void execute(Runnable task, int taskType, TaskListener listener, boolean isIMPart) {
        ThreadExecutor.getInstance().execute(taskType, task, listener, isIMPart);
    }

    public static HandlerThread newHandlerThread(String name, int threadType) {
        return ThreadExecutor.getInstance().newHandlerThread(name, threadType);
    }

    /**
     * The first call also creates and starts the worker thread.
     */
    public static void post2(Runnable runnable) {
        getWorkerHandler().post(runnable);
    }

    public static Handler getWorkerHandler() {
        if (workerHandler == null) {
            synchronized (AsyncHandler.class) {
                if (workerHandler == null) {
                    workerThread = newHandlerThread("QQ_SUB", 0);
                    // The thread must be started first, because HandlerThread.getLooper returns
                    // null for a thread that is not alive.
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
        return workerHandler;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (AsyncHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
