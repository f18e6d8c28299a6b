/*
 * Lazily creates one shared pool of two named threads, reached through a static holder, that
 * StatReporter uses for background reports.
 */
package com.tencent.headsuprovider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */
public final class TaskExecutor {
    public ExecutorService executor;

    private TaskExecutor() {

    }

    /**
     * Synchronized, so concurrent first calls create only one pool; every later call returns that
     * same pool.
     */
    public final synchronized ExecutorService getExecutor() {
        return executor != null ? executor : (executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("tap_task")));
    }

    public static final class TaskExecutorHolder {
        private static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }
}
