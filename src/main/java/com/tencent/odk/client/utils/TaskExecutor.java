package com.tencent.odk.client.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The statistics SDK's background threads: one for delayed and periodic work, one for reports.
 */
public class TaskExecutor {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        worker.execute(task);
    }
}
