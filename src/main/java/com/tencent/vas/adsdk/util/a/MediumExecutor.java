/*
 * Builds a ManagedThreadPool with fixed arguments 5, 8 and 5 around a caller-supplied queue and
 * factory.
 */
package com.tencent.vas.adsdk.util.a;

import java.util.concurrent.BlockingQueue;

public class MediumExecutor extends ManagedThreadPool {
    public MediumExecutor(BlockingQueue<Runnable> query, NamedThreadFactory factory) {
        super(5, 8, 5L, query, factory);

    }
}
