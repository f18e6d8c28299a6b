/*
 * A thread pool whose sizing arguments to ThreadPoolBase are fixed, so callers supply only the
 * queue and factory.
 */
package com.tencent.vas.adsdk.util.executor;

import java.util.concurrent.BlockingQueue;

public class FastThreadPool extends ThreadPoolBase {
    public FastThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {
        super(3, 8, 1, workQueue, threadFactory);
    }
}
