/*
 * Runs player work on the main thread or on executors created on first use. The general pool is a
 * cached pool, the IO pool has two threads, the HTTP pool four and the scheduled pool two. Each is
 * created once under the class lock and then reused. A host VideoJobAdapter, if set, takes over
 * only the general-pool submissions through startRunnableRequestInPool. IO and scheduled work, LOW
 * and MID HTTP work, and HIGH HTTP work on the internal general pool never go to the adapter.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放器的线程工具：主线程投递、通用/IO/网络线程池、定时任务线程池。
 */
public class ThreadUtil {

    /** startRunnableRequestInHttpPool 的优先级 */
    public static final int LOW = 0;
    public static final int MID = 1;
    public static final int HIGH = 2;

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static volatile ExecutorService sPool;
    private static volatile ExecutorService sIOPool;
    private static volatile ExecutorService sHttpPool;
    private static volatile ScheduledExecutorService sScheduledPool;
    /** 宿主交给播放器的任务执行者；设置后通用线程池的任务交给它 */
    private static volatile TVK_SDKMgr.VideoJobAdapter sJobAdapter;

    public static void setVideoJobAdapter(TVK_SDKMgr.VideoJobAdapter adapter) {
        sJobAdapter = adapter;
    }

    private static ThreadFactory factory(final String name, final int priority) {
        return new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + mCount.getAndIncrement());
                // Daemon threads do not keep the JVM alive. Names are numbered per pool, e.g.
                // TVK_IO-1 and TVK_IO-2.
                t.setDaemon(true);
                t.setPriority(priority);
                return t;
            }
        };
    }

    /**
     * synchronized ensures a single instance is created even when several threads make the first
     * call at once. The pool fields are read only inside these locked methods.
     */
    private static synchronized ExecutorService pool() {
        if (sPool == null) {
            sPool = Executors.newCachedThreadPool(factory("TVK_Pool", Thread.NORM_PRIORITY));
        }
        return sPool;
    }

    private static synchronized ExecutorService ioPool() {
        if (sIOPool == null) {
            // Two threads at NORM_PRIORITY - 1, one step below the other pools.
            sIOPool = Executors.newFixedThreadPool(2, factory("TVK_IO", Thread.NORM_PRIORITY - 1));
        }
        return sIOPool;
    }

    private static synchronized ExecutorService httpPool() {
        if (sHttpPool == null) {
            sHttpPool = Executors.newFixedThreadPool(4, factory("TVK_Http", Thread.NORM_PRIORITY));
        }
        return sHttpPool;
    }

    public static synchronized ScheduledExecutorService getScheduledExecutorServiceInstance() {
        if (sScheduledPool == null) {
            sScheduledPool = Executors.newScheduledThreadPool(2, factory("TVK_Scheduled", Thread.NORM_PRIORITY));
        }
        return sScheduledPool;
    }

    public static void postRunnableOnMainThread(Runnable r) {
        if (r != null) {
            sMainHandler.post(r);
        }
    }

    public static void postDelayRunnableOnMainThread(Runnable r, long delayMillis) {
        if (r != null) {
            sMainHandler.postDelayed(r, delayMillis);
        }
    }

    /**
     * Removes only pending posts of this Runnable from the main handler and does not stop one that
     * is already running.
     */
    public static void removeCallback(Runnable r) {
        if (r != null) {
            sMainHandler.removeCallbacks(r);
        }
    }

    public static void startRunnableRequestInPool(Runnable r) {
        if (r == null) {
            return;
        }
        // The adapter is read once into a local, so a concurrent setVideoJobAdapter cannot change
        // it between the check and the call.
        TVK_SDKMgr.VideoJobAdapter adapter = sJobAdapter;
        if (adapter != null) {
            adapter.execute(r);
        } else {
            pool().execute(r);
        }
    }

    public static void startRunnableRequestInIOPool(Runnable r) {
        if (r != null) {
            ioPool().execute(r);
        }
    }

    /**
     * 带任务名的提交：任务运行期间线程以该名字命名，便于日志和排查。
     */
    public static void startRunnableRequestInPool(Runnable r, String name) {
        startRunnableRequestInPool(named(r, name));
    }

    public static void startRunnableRequestInIOPool(Runnable r, String name) {
        startRunnableRequestInIOPool(named(r, name));
    }

    /**
     * A null runnable or name returns r unchanged, and the callers then drop a null r.
     */
    private static Runnable named(final Runnable r, final String name) {
        if (r == null || name == null) {
            return r;
        }
        return new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                String old = t.getName();
                t.setName(name);
                try {
                    r.run();
                } finally {
                    // The old name is restored in finally, even if r throws, because pool threads
                    // go on to run later tasks.
                    t.setName(old);
                }
            }
        };
    }

    /**
     * 网络请求线程池；HIGH 的请求在自己的线程里立即开始，不排队。
     */
    public static void startRunnableRequestInHttpPool(Runnable r, int priority) {
        if (r == null) {
            return;
        }
        // HIGH or above goes to the cached general pool, which starts a new thread if none is
        // idle. LOW and MID queue behind the four HTTP threads. For example, with four HTTP
        // requests running, a fifth MID request waits while a HIGH one starts at once.
        if (priority >= HIGH) {
            pool().execute(r);
        } else {
            httpPool().execute(r);
        }
    }
}
