package com.tencent.mtt.hippy.adapter.executor;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Hippy engine's thread contract (the engine is not served): the host's
 * executors for the engine's database and background work.
 */
public interface HippyExecutorSupplierAdapter {
    Executor getDBExecutor();

    Executor getBackgroundTaskExecutor();
}
