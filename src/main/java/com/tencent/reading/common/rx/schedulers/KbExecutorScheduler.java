/*
 * Wraps RxJava's ExecutorScheduler so that each task run on the given executor carries a prefixed
 * thread name while it runs. Both direct schedules and Worker schedules pass their Runnable
 * through named(), and NamedWorker forwards disposal and its disposed state to the inner worker
 * unchanged.
 */
package com.tencent.reading.common.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池调度器：任务交给给定的线程池执行，执行期间线程名以 prefix 开头，便于排查。
 */
public class KbExecutorScheduler extends Scheduler {

    private final Scheduler delegate;
    private final String prefix;

    public KbExecutorScheduler(Executor executor, String prefix, boolean interruptible) {
        // interruptible goes straight to ExecutorScheduler, which uses it to decide whether
        // disposing a running task interrupts its thread.
        this.delegate = new ExecutorScheduler(executor, interruptible);
        this.prefix = prefix;
    }

    @Override
    public Worker createWorker() {
        return new NamedWorker(delegate.createWorker(), prefix);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(named(run, prefix), delay, unit);
    }

    /**
     * A null or empty prefix returns the task unwrapped. With prefix "feed" on thread
     * "pool-1-thread-2", the task runs as "feed-pool-1-thread-2".
     */
    static Runnable named(final Runnable run, final String prefix) {
        if (prefix == null || prefix.length() == 0) {
            return run;
        }
        return new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                thread.setName(prefix + "-" + old);
                try {
                    run.run();
                } finally {
                    thread.setName(old);
                }
            }
        };
    }

    static final class NamedWorker extends Worker {
        private final Worker worker;
        private final String prefix;

        NamedWorker(Worker worker, String prefix) {
            this.worker = worker;
            this.prefix = prefix;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            return worker.schedule(named(run, prefix), delay, unit);
        }

        @Override
        public void dispose() {
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }
    }
}
