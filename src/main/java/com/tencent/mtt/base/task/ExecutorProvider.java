/*
 * Supplies separate executor services for compute work and I/O work.
 */
package com.tencent.mtt.base.task;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getComputeExecutor();

    ExecutorService getIoExecutor();
}
