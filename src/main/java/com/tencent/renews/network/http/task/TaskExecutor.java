package com.tencent.renews.network.http.task;

import com.tencent.renews.network.NetworkManager;

/**
 * Run tasks on concurrent pool or seperate serial queue.
 */
public class TaskExecutor {

    /**
     * volatile so the double-checked locking below never hands out a partly built instance.
     */
    private static volatile TaskExecutor instance;
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {

    }

    /**
     * If no executor provider is set, the task is silently dropped and never runs.
     */
    public void executeOnPool(Runnable  task, int dispatchId) {
        if (NetworkManager.getExecutorProvider() != null) {
            NetworkManager.getExecutorProvider().getPool(dispatchId).execute(task);
        }
    }

    /**
     * Also drops the task when no provider is set.
     */
    public void executeOnSerialPool(Runnable task, int dispatchId) {
        if (NetworkManager.getExecutorProvider() != null) {
            NetworkManager.getExecutorProvider().getSerialPool(dispatchId).execute(task);
        }
    }

    /**
     * Runs the task on the app's light pool.
     */
    public static void execute(Runnable task) {
        getInstance().executeOnPool(task, 3);
    }

    /**
     * Runs the task on the app pool of that id (2 is the heavy pool).
     */
    public static void execute(Runnable task, int dispatchId) {
        getInstance().executeOnPool(task, dispatchId);
    }
}
