/*
 * Runs ad-SDK work on one of four separate thread pools and reports each task's start, error or
 * completion to an optional listener. The singleton is built lazily under a class lock and creates
 * all four pools at once. execute picks the IM pool whenever isIMPart is set, whatever taskType
 * says. Otherwise it picks the IO, light or fast pool by type, and any unknown type falls to the
 * fast pool. getExecutor hands out the fast pool itself, so outside callers share its threads with
 * fast tasks, and newHandlerThread only maps a type to a priority and returns the thread
 * unstarted.
 */
package com.tencent.vas.adsdk.util.executor;

import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 广告 SDK 的线程调度：快速、IO、轻量三个线程池，按任务类型（0 快速、1 IO、2 轻量，其它走快速池）
 * 执行任务并回调 TaskListener；以及按线程类型（0 默认、1 后台）创建 HandlerThread。
 * getExecutor() 为默认（快速）线程池，供 SchedulerHelper 使用。
 */
public class ThreadExecutor {

    public static final int TASK_FAST = 0;
    public static final int TASK_IO = 1;
    public static final int TASK_LIGHT = 2;

    /** RejectHandler 统计的连续拒绝次数 */
    public static volatile int rejectCount = 0;

    private static volatile ThreadExecutor sInstance;

    private final ExecutorService fastPool;
    private final ExecutorService ioPool;
    private final ExecutorService lightPool;
    /** IM 部分的任务单独排队，不与其它任务争用线程 */
    private final ExecutorService imPool;

    private ThreadExecutor() {
        // Each pool gets its own unbounded LinkedBlockingQueue and thread factory, so a backlog in
        // one pool never delays tasks queued in another.
        fastPool = new FastThreadPool(new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ad_fast", Thread.NORM_PRIORITY));
        ioPool = new IoThreadPool(new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ad_io", Thread.NORM_PRIORITY));
        // Light-pool threads run at Thread.MIN_PRIORITY, below every other pool.
        lightPool = new LightThreadPool(new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ad_light", Thread.MIN_PRIORITY));
        // The IM pool reuses the light pool's class but with normal-priority threads.
        imPool = new LightThreadPool(new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ad_im", Thread.NORM_PRIORITY));
    }

    public static ThreadExecutor getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the lock, and the second check stops two racing callers from each
        // building pools.
        if (sInstance == null) {
            synchronized (ThreadExecutor.class) {
                if (sInstance == null) {
                    sInstance = new ThreadExecutor();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return fastPool;
    }

    public void execute(int taskType, final Runnable task, final TaskListener listener, boolean isIMPart) {
        // A null task is dropped silently, so the listener hears nothing.
        if (task == null) {
            return;
        }
        ExecutorService target;
        if (isIMPart) {
            target = imPool;
        } else if (taskType == TASK_IO) {
            target = ioPool;
        } else if (taskType == TASK_LIGHT) {
            target = lightPool;
        } else {
            target = fastPool;
        }
        // The wrapper runs on the pool thread: onStart, then the task, and onComplete only if the
        // task returns normally.
        target.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    if (listener != null) {
                        listener.onError();
                    }
                    throw e;
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * @param threadType 0 默认优先级，1 后台优先级
     */
    public HandlerThread newHandlerThread(String name, int threadType) {
        // Every threadType other than 1 gets default priority; the caller must call start() before
        // using the thread's looper.
        return new HandlerThread(name, threadType == 1 ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }
}
