package com.tencent.mtt.network;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

/**
 * Where a configured network task is handed over: it runs once on the IO pool.
 */
public class TaskManager2 {

    /**
     * Takes the task off its owner's hands and runs it on the IO pool.
     */
    public static void removeTask(Task task) {
        if (task != null) {
            BrowserExecutorSupplier.forIoTasks().execute(task);
        }
    }
}
