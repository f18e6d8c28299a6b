/*
 * Builds a ManagedThreadPool with fixed arguments 2, 8 and 5; the caller supplies the queue and
 * thread factory.
 */
package com.tencent.vas.adsdk.util.a;

import java.util.concurrent.BlockingQueue;

public class BackgroundExecutor extends ManagedThreadPool {
    public BackgroundExecutor(BlockingQueue<Runnable> query, NamedThreadFactory factory) {
        super(2, 8, 5L, query, factory);
    }
}
