/*
 * Thread pool used by ThreadExecutor, taking its idle keep-alive time in seconds and a
 * NamedThreadFactory.
 */
package com.tencent.vas.adsdk.util.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadExecutor 的线程池：按核心/最大线程数与空闲存活秒数创建，拒绝的任务交给 RejectHandler 记录。
 */
public class ThreadPoolBase extends ThreadPoolExecutor {

    public ThreadPoolBase(int corePoolSize, int maximumPoolSize, long keepAliveSeconds,
                          BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {
        // Each pool gets its own RejectHandler, which ThreadPoolExecutor calls when a task can't
        // be accepted, for example after shutdown.
        super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new RejectHandler());
    }
}
