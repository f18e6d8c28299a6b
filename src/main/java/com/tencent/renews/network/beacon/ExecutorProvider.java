package com.tencent.renews.network.beacon;

import java.util.concurrent.Executor;

/**
 * The pools the network library runs its work on; the app gives them (HttpExecutorProvider).
 */
public interface ExecutorProvider {
    Executor getExecutor(int executor);

    /** A pool kept for one type of request (12 important, 13 DNS, 14 preload, others general). */
    Executor getTypedExecutor(int type);

    default Executor getPool(int id) {
        return getExecutor(id);
    }

    default Executor getSerialPool(int type) {
        return getTypedExecutor(type);
    }
}
