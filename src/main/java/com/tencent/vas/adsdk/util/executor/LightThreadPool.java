/*
 * A thread pool whose sizing arguments to ThreadPoolBase are fixed here, so callers supply only
 * the queue and factory.
 */
package com.tencent.vas.adsdk.util.executor;

import java.util.concurrent.BlockingQueue;

public class LightThreadPool extends ThreadPoolBase {
    public LightThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {
        super(2, 8, 5, workQueue, threadFactory);
    }
}
