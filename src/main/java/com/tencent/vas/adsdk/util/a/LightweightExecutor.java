/*
 * Builds a ManagedThreadPool with fixed arguments 3, 8 and 1; the queue and factory come from the
 * caller.
 */
package com.tencent.vas.adsdk.util.a;

import java.util.concurrent.BlockingQueue;

public class LightweightExecutor extends ManagedThreadPool {

    public LightweightExecutor(BlockingQueue<Runnable> query, NamedThreadFactory factory) {
        super(3, 8, 1L, query, factory);
    }
}
