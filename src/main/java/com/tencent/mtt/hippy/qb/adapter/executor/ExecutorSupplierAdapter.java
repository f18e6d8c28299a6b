package com.tencent.mtt.hippy.qb.adapter.executor;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.hippy.adapter.executor.HippyExecutorSupplierAdapter;

import java.util.concurrent.Executor;

/**
 * Gives the Hippy engine the browser's own pools: its database pool and its background pool.
 */
public class ExecutorSupplierAdapter implements HippyExecutorSupplierAdapter {
    @Override
    public Executor getDBExecutor() {
        return BrowserExecutorSupplier.forDbTasks();
    }

    @Override
    public Executor getBackgroundTaskExecutor() {
        return BrowserExecutorSupplier.forBackgroundTasks();
    }
}
