/*
 * Runs submitted Runnables on one lazily created thread pool. submit builds the pool on first use
 * and wraps any failure from execute, such as a rejection, in PluginException 8009. execute calls
 * submit and only logs that exception, so its callers never see it.
 */
package com.tencent.mtt.log.internal.task;

import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public enum TaskExecutor implements PluginApi.TaskExecutor {

    INSTANCE;

    /**
     * Null until the first submit; if construction fails it stays null and submit drops tasks
     * without error.
     */
    private ThreadPoolExecutor pool;

    private synchronized void ensureExecutor() {
        if (pool != null) {
            return;
        }

        try {
            // One core thread, at most two, an idle extra thread kept for 120 s, and a queue of
            // 100. The second thread starts only once the queue is full; after that, further tasks
            // are rejected.
            pool = new ThreadPoolExecutor(1, 2,
                    120L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(100),
                    new NamedThreadFactory("LogbgTask"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class NamedThreadFactory implements ThreadFactory {
        public String threadName;

        NamedThreadFactory(String name) {
            threadName = name;
        }

        private final AtomicInteger tag = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable fh) {
            final Thread thread = new Thread(fh, threadName
                    + "-pool-thread-" + tag.getAndIncrement());
            // A new thread inherits daemon status from its creator, so this keeps pool threads
            // non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    public synchronized void submit(final Runnable fh) throws PluginException {
        if (fh == null) {
            return;
        }
        if (pool == null) {
            ensureExecutor();
        }

        try {
            if (pool != null) {
                pool.execute(fh);
            }

        } catch (Throwable e) {
            throw new PluginException(8009,
                    e.getMessage());
        }
    }

    @Override
    public void execute(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            submit(runnable);

        } catch (PluginException e) {
            LogFacade.error("LOGSDK_TaskExecutor", e);
        }
    }
}
