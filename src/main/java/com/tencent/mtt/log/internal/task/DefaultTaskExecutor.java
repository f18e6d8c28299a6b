/*
 * Runs the background work of the SDK and its plug-ins on one worker thread, one task at a time in
 * the order handed in; ReportUploader queues its packing here.
 */
package com.tencent.mtt.log.internal.task;

import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background executor handed to plug-ins: one non-daemon worker thread, "LogbgTask".
 */
public final class DefaultTaskExecutor implements PluginApi.TaskExecutor {

    public static final DefaultTaskExecutor INSTANCE = new DefaultTaskExecutor();

    private final ExecutorService pool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LogbgTask");
            // Non-daemon, so a queued task such as packing an upload does not, by itself, let the
            // runtime exit under it.
            thread.setDaemon(false);
            return thread;
        }
    });

    private DefaultTaskExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        // A null task is dropped without a log line.
        if (runnable == null) {
            return;
        }
        try {
            // If the pool refuses the task, the exception is logged rather than passed to the
            // caller, and that task never runs.
            pool.execute(runnable);
        } catch (Exception e) {
            LogFacade.error("LOGSDK_TaskExecutor", "execute failed", e);
        }
    }
}
