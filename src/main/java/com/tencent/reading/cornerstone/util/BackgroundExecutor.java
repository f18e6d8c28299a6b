/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and creates new ones as
 * needed. A null task is ignored without error.
 */
package com.tencent.reading.cornerstone.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor 工具类，用于处理后台任务
 */
public class BackgroundExecutor {
    // 全局共享的Executor对象

    private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 在后台线程中处理任务
     */
    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.submit(task);
        }
    }
}
