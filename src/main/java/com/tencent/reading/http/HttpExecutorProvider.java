/*
 * Supplies executors to the network layer in two ways. getExecutor maps a requested kind onto a
 * shared RunnablePool executor. getTypedExecutor hands out one of four private thread pools, each
 * built on first request and then reused. Pools are created with double-checked locking on this
 * provider, and the volatile fields let other threads see a pool only once it is fully built.
 * Every private pool has a bounded queue of 128 tasks, lets even core threads end after two idle
 * minutes, and passes overflow to a RunnablePool.FallbackRejectHandler named after the pool.
 */
package com.tencent.reading.http;

import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.task.RunnablePool;
import com.tencent.renews.network.beacon.ExecutorProvider;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpExecutorProvider implements ExecutorProvider {
    /**
     * Each pool field stays null until its ensure method first runs, and is never reassigned after
     * that.
     */
    private volatile ThreadPoolExecutor dnsExecutor;
    private volatile ThreadPoolExecutor generalExecutor;
    private volatile ThreadPoolExecutor importExecutor;
    private volatile ThreadPoolExecutor preloadExecutor;

    @Override
    public Executor getExecutor(int executor) {
        // Only kind 2 passes through unchanged; any other value, for example 0 or 5, is mapped to
        // RunnablePool executor 3.
        int executor2 = 2;
        if (executor != 2) {
            executor2 = 3;
        }
        return RunnablePool.getInstance().getExecutor(executor2);
    }

    @Override
    public Executor getTypedExecutor(int type) {
        ThreadPoolExecutor threadPoolExecutor;
        switch (type) {
            case 12:
                ensureImportExecutor();
                threadPoolExecutor = this.importExecutor;
                break;
            case 13:
                ensureDnsExecutor();
                threadPoolExecutor = this.dnsExecutor;
                break;
            case 14:
                ensurePreloadExecutor();
                threadPoolExecutor = this.preloadExecutor;
                break;
            // Any type other than 12, 13 or 14 shares the general pool.
            default:
                ensureGeneralExecutor();
                threadPoolExecutor = this.generalExecutor;
                break;
        }
        return threadPoolExecutor;
    }

    private void ensureImportExecutor() {
        if (this.importExecutor == null) {
            synchronized (this) {
                if (this.importExecutor == null) {
                    BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(128);
                    // Core size equals maximum size, so no extra threads are ever added; once 128
                    // tasks are waiting, further submissions go to the reject handler.
                    this.importExecutor = new ThreadPoolExecutor(RunnablePool.processorCount, RunnablePool.processorCount, 2, TimeUnit.MINUTES, blockingQueue, new NamedThreadFactory("http_import"), new RunnablePool.FallbackRejectHandler("http_import"));
                    this.importExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
    }

    private void ensurePreloadExecutor() {
        if (this.preloadExecutor == null) {
            synchronized (this) {
                if (this.preloadExecutor == null) {
                    BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(128);
                    this.preloadExecutor = new ThreadPoolExecutor(RunnablePool.processorCount, RunnablePool.processorCount, 2, TimeUnit.MINUTES, blockingQueue, new NamedThreadFactory("http_preload"), new RunnablePool.FallbackRejectHandler("http_preload"));
                    this.preloadExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
    }

    private void ensureGeneralExecutor() {
        if (this.generalExecutor == null) {
            synchronized (this) {
                if (this.generalExecutor == null) {
                    BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(128);
                    this.generalExecutor = new ThreadPoolExecutor(RunnablePool.processorCount, RunnablePool.processorCount, 2, TimeUnit.MINUTES, blockingQueue, new NamedThreadFactory("http_general"), new RunnablePool.FallbackRejectHandler("http_general"));
                    this.generalExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
    }

    private void ensureDnsExecutor() {
        if (this.dnsExecutor == null) {
            synchronized (this) {
                if (this.dnsExecutor == null) {
                    BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(128);
                    // Starts with one core thread and grows toward processorCount only when the
                    // 128-slot queue is full, because ThreadPoolExecutor adds non-core threads
                    // only after the queue refuses a task.
                    this.dnsExecutor = new ThreadPoolExecutor(1, RunnablePool.processorCount, 2, TimeUnit.MINUTES, blockingQueue, new NamedThreadFactory("http_dns"), new RunnablePool.FallbackRejectHandler("http_dns"));
                    this.dnsExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
    }
}
