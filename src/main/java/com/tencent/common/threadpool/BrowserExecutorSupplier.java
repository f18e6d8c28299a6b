/*
 * Hands out process-wide executors and looper threads. Each pool is made on first request inside a
 * synchronized static getter, so racing callers get the same instance, and no pool is shut down
 * here. Looper threads live in a name-keyed map guarded by its own lock. A name maps to at most
 * one live HandlerThread, which is replaced when it has died or after quitBusinessLooper has
 * dropped it.
 */
package com.tencent.common.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The process's shared executors and looper threads: one pool per kind of work, created on first
 * use, and named looper threads for handlers.
 */
public class BrowserExecutorSupplier {

    private static final BrowserExecutorSupplier INSTANCE = new BrowserExecutorSupplier();
    /**
     * Every access locks this map rather than the class, so looper lookups never wait on pool
     * creation.
     */
    private static final Map<String, HandlerThread> sBusinessThreads = new HashMap<>();

    private static volatile QBThreadPoolExecutor sIoExecutor;
    private static volatile QBThreadPoolExecutor sBackgroundExecutor;
    private static volatile QBThreadPoolExecutor sTimeoutExecutor;
    private static volatile QBThreadPoolExecutor sDbExecutor;
    private static volatile QBThreadPoolExecutor sCoreTaskExecutor;
    private static volatile QBThreadPoolExecutor sPictureTaskExecutor;
    private static volatile QBThreadPoolExecutor sBackgroundTaskExecutor;
    private static volatile ScheduledExecutorService sReportExecutor;
    private static Executor sMainThreadExecutor;

    /**
     * A task for {@link #postForBackgroundTasks} and {@link #postForIoTasks}.
     */
    public abstract static class BackgroundRunable implements Runnable {
        /**
         * run only forwards to doRun, so subclasses put their work there.
         */
        @Override
        public void run() {
            doRun();
        }

        public abstract void doRun();
    }

    public static BrowserExecutorSupplier getInstance() {
        return INSTANCE;
    }

    /**
     * Instance access to the same shared timeout pool that forTimeoutTasks returns.
     */
    public ExecutorService getTimeOutExecutor() {
        return forTimeoutTasks();
    }

    /**
     * Wraps a main-looper Handler, so each command runs later on the UI thread, even when execute
     * is called from that thread.
     */
    public static synchronized Executor forMainThreadTasks() {
        if (sMainThreadExecutor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sMainThreadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }
        return sMainThreadExecutor;
    }

    public static synchronized QBThreadPoolExecutor forIoTasks() {
        if (sIoExecutor == null) {
            // Four threads; further io jobs wait in an unbounded FIFO queue.
            sIoExecutor = new QBThreadPoolExecutor("io", 4);
        }
        return sIoExecutor;
    }

    public static synchronized QBThreadPoolExecutor forBackgroundTasks() {
        if (sBackgroundExecutor == null) {
            sBackgroundExecutor = new QBThreadPoolExecutor("background", 2);
        }
        return sBackgroundExecutor;
    }

    public static synchronized QBThreadPoolExecutor forTimeoutTasks() {
        if (sTimeoutExecutor == null) {
            sTimeoutExecutor = new QBThreadPoolExecutor("timeout", 4);
        }
        return sTimeoutExecutor;
    }

    public static synchronized QBThreadPoolExecutor forDbTasks() {
        if (sDbExecutor == null) {
            // One thread with a FIFO queue, so database jobs run one at a time in submission
            // order.
            sDbExecutor = new QBThreadPoolExecutor("db", 1);
        }
        return sDbExecutor;
    }

    public static synchronized QBThreadPoolExecutor coreTaskExecutor() {
        if (sCoreTaskExecutor == null) {
            // The priority queue starts with room for 11 and grows without bound. Waiting tasks
            // leave it in the order AbstractTaskComparator sets, not in the order they were
            // queued.
            sCoreTaskExecutor = new QBThreadPoolExecutor("core_task", 4,
                    new PriorityBlockingQueue<Runnable>(11, AbstractTaskComparator.get()));
        }
        return sCoreTaskExecutor;
    }

    public static synchronized QBThreadPoolExecutor pictureTaskExecutor() {
        if (sPictureTaskExecutor == null) {
            sPictureTaskExecutor = new QBThreadPoolExecutor("picture_task", 3,
                    new PriorityBlockingQueue<Runnable>(11, AbstractTaskComparator.get()));
        }
        return sPictureTaskExecutor;
    }

    public static synchronized QBThreadPoolExecutor backgroundTaskExecutor() {
        if (sBackgroundTaskExecutor == null) {
            sBackgroundTaskExecutor = new QBThreadPoolExecutor("background_task", 1);
        }
        return sBackgroundTaskExecutor;
    }

    public static synchronized ScheduledExecutorService reportExecutor() {
        if (sReportExecutor == null) {
            // A single scheduled thread made by the default thread factory, so it is non-daemon
            // and not named like the QBThreadPoolExecutor pools.
            sReportExecutor = new ScheduledThreadPoolExecutor(1);
        }
        return sReportExecutor;
    }

    /**
     * Asynchronous: returns as soon as the task is queued on the background pool.
     */
    public static void postForBackgroundTasks(Runnable task) {
        forBackgroundTasks().execute(task);
    }

    public static void postForIoTasks(Runnable task) {
        forIoTasks().execute(task);
    }

    public static Looper getLooperForRunShortTime() {
        return getBusinessLooper("short_time");
    }

    public static Looper getLooperForRunLongTime() {
        return getBusinessLooper("long_time");
    }

    public static Looper getStreamConnLooper() {
        return getBusinessLooper("stream_conn");
    }

    /**
     * The looper of the thread named {@code name}, started on first request and kept until
     * {@link #quitBusinessLooper(String)}.
     */
    public static Looper getBusinessLooper(String name) {
        // Locking the whole lookup keeps two callers with the same name from starting two threads.
        synchronized (sBusinessThreads) {
            HandlerThread thread = sBusinessThreads.get(name);
            // A finished thread, for example one whose looper was quit elsewhere, is replaced by a
            // fresh thread under the same name.
            if (thread == null || !thread.isAlive()) {
                thread = new HandlerThread(name);
                thread.start();
                sBusinessThreads.put(name, thread);
            }
            // getLooper blocks until the new thread has prepared its looper, so the caller always
            // gets a usable Looper.
            return thread.getLooper();
        }
    }

    public static void quitBusinessLooper(String name) {
        synchronized (sBusinessThreads) {
            // Removing the thread before quitting it means the next request for this name starts a
            // new thread. Handlers already built on the old looper stay bound to the quit one.
            HandlerThread thread = sBusinessThreads.remove(name);
            if (thread != null) {
                thread.quit();
            }
        }
    }
}
