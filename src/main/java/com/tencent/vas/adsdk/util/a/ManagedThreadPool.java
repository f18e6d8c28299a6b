/*
 * ThreadPoolExecutor whose keep-alive is always given in seconds and whose rejected tasks always
 * go to a new RejectHandler; the queue and thread factory come from the caller.
 */
package com.tencent.vas.adsdk.util.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadManager 的线程池：按核心/最大线程数与空闲存活秒数创建，拒绝的任务交给 RejectHandler 记录。
 */
public class ManagedThreadPool extends ThreadPoolExecutor {

    public ManagedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveSeconds,
                             BlockingQueue<Runnable> queue, NamedThreadFactory factory) {
        super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, queue, factory, new RejectHandler());
    }
}
