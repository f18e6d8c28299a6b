/*
 * A thread pool whose sizing arguments to ThreadPoolBase are fixed, so callers supply only the
 * queue and factory.
 */
package com.tencent.vas.adsdk.util.executor;

import java.util.concurrent.BlockingQueue;

public class IoThreadPool extends ThreadPoolBase {
    public IoThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {
        super(5, 8, 5, workQueue, threadFactory);
    }
}
