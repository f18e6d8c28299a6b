package com.tencent.renews.network.beacon;

import java.util.concurrent.Executor;

/**
 * What the network library asks of the app; HttpExecutorProvider implements it.
 */
public interface ExecutorProvider {
    Executor getExecutor(int executor);

    Executor getTypedExecutor(int type);
}

