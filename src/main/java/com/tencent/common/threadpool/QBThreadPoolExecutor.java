/*
 * Fixed-size pool: core and maximum are both the given count, so tasks beyond it wait in the queue
 * instead of adding threads. With allowCoreThreadTimeOut, a thread idle for 30 seconds exits,
 * which lets an unused pool shrink to no threads.
 */
package com.tencent.common.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose threads carry the pool's name; idle core threads time out.
 */
public class QBThreadPoolExecutor extends ThreadPoolExecutor {

    public QBThreadPoolExecutor(String name, int threads) {
        this(name, threads, new LinkedBlockingQueue<Runnable>());
    }

    public QBThreadPoolExecutor(final String name, int threads, BlockingQueue<Runnable> queue) {
        super(threads, threads, 30, TimeUnit.SECONDS, queue, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered per pool from 1, e.g. "io-1", "io-2". As daemon threads,
                // they do not keep the JVM alive.
                Thread thread = new Thread(r, name + "-" + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
    }
}
