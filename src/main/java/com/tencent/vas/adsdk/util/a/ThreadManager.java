/*
 * Lazily built singleton that owns three executors, each on an unbounded LinkedBlockingQueue with
 * a named thread factory, the background one at minimum priority. postWithCallback picks an
 * executor by type, wraps the task so the callback brackets it, and submits it either at once or
 * after a hop through HandlerUtil's sub-thread. createHandlerThread only constructs the thread;
 * the caller must start it.
 */
package com.tencent.vas.adsdk.util.a;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 广告 SDK 的线程管理：轻量、中等、后台三个线程池（按任务类型 0/1/2 选择，其它类型走轻量池），
 * 以及 HandlerThread 的创建。executor 为默认（轻量）线程池，供 ThreadSchedulers 使用。
 */
public class ThreadManager {

    public static final int TYPE_LIGHTWEIGHT = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_BACKGROUND = 2;

    /** RejectHandler 统计的连续拒绝次数 */
    public static volatile int rejectCount = 0;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ThreadManager sInstance;

    public final ExecutorService executor;
    private final ExecutorService mediumExecutor;
    private final ExecutorService backgroundExecutor;

    private ThreadManager() {
        executor = new LightweightExecutor(new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("ad_light", Thread.NORM_PRIORITY));
        mediumExecutor = new MediumExecutor(new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("ad_medium", Thread.NORM_PRIORITY));
        backgroundExecutor = new BackgroundExecutor(new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("ad_background", Thread.MIN_PRIORITY));
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public HandlerThread createHandlerThread(String name, int priority) {
        return new HandlerThread(name, priority);
    }

    private ExecutorService executorFor(int type) {
        switch (type) {
            case TYPE_MEDIUM:
                return mediumExecutor;
            case TYPE_BACKGROUND:
                return backgroundExecutor;
            // Any unknown type, not only 0, falls back to the lightweight executor.
            default:
                return executor;
        }
    }

    /**
     * 在 type 对应的线程池执行 run，并在前后回调 callback（可为 null）。delay 为 true 时，
     * 任务先排到 HandlerUtil 的子线程队列之后再提交。
     */
    public void postWithCallback(int type, final Runnable run, final ThreadCallback callback, boolean delay) {
        if (run == null) {
            // A null task is dropped without calling the callback.
            return;
        }
        final ExecutorService target = executorFor(type);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                try {
                    run.run();
                } finally {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        };
        if (delay) {
            // Only the submission moves to the sub-thread; the task itself still runs on the
            // target executor.
            HandlerUtil.postToSubThread(new Runnable() {
                @Override
                public void run() {
                    target.execute(task);
                }
            });
        } else {
            target.execute(task);
        }
    }
}
