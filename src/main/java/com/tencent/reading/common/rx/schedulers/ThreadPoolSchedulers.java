/*
 * Creates RxJava Schedulers backed by RunnablePool executors chosen by a priority number, or a
 * new-thread scheduler whose threads are named with a prefix.
 */
package com.tencent.reading.common.rx.schedulers;

import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.task.RunnablePool;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池调度器
 */
public class ThreadPoolSchedulers {

    /**
     * Each call wraps the pool's shared executor in a new KbExecutorScheduler, passing the prefix
     * and the false flag through as given.
     */
    public static Scheduler fromPool(int priority, String prefix) {
        ThreadPoolExecutor executor = RunnablePool
                .getInstance()
                .getExecutor(priority);
        return new KbExecutorScheduler(executor, prefix, false);
    }

    /**
     * These shortcuts only fix the priority handed to fromPool: 1, 2, 3 and 14.
     */
    public static Scheduler namedScheduler(String prefix) {
        return fromPool(1, prefix);
    }

    public static Scheduler secondaryScheduler(String prefix) {
        return fromPool(2, prefix);
    }

    public static Scheduler tertiaryScheduler(String prefix) {
        return fromPool(3, prefix);
    }

    public static Scheduler largePoolScheduler(String prefix) {
        return fromPool(14, prefix);
    }

    /**
     * Unlike the other factories, this does not use RunnablePool: NewThreadScheduler starts a
     * fresh thread for each worker, named through NamedThreadFactory.
     */
    public static Scheduler wrapScheduler(String namePrefix) {
        NewThreadScheduler scheduler =
                new NewThreadScheduler(new NamedThreadFactory(namePrefix));
        return scheduler;
    }
}
