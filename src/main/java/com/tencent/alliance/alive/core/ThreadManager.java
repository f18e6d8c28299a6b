/*
 * Provides a lazily created process-wide pool of two low-priority, non-daemon worker threads that
 * run tasks at once or after a delay in milliseconds. getInstance builds the single ThreadManager
 * under a lock, and its constructor creates the scheduled pool with NamedThreadFactory, retrying
 * once with a different name suffix if the first attempt throws.
 */
package com.tencent.alliance.alive.core;

import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    static final int POOL_SIZE = 2;

    public static ThreadManager instance = null;

    public ScheduledExecutorService executor;

    public ThreadManager() {
        try {
            executor = Executors.newScheduledThreadPool(POOL_SIZE, new NamedThreadFactory("sdk_worker"));
        } catch (Throwable e) {
            Logger.error("TemporaryThreadManager", "new fixed thread pool failed: " + e.getMessage(), e);

            // The retry has no try of its own, so if it also throws the constructor fails and
            // getInstance leaves instance null.
            executor = Executors.newScheduledThreadPool(POOL_SIZE, new NamedThreadFactory("sdk_worker_exp"));
        }
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }

        return instance;
    }

    public void submit(Runnable command) {
        try {
            // Failures to enqueue are only logged; the returned Future is discarded, so an
            // exception thrown by the task itself is held there and never seen.
            executor.submit(command);
        } catch (Throwable e) {
            Logger.error("TemporaryThreadManager", "start, " + e.getMessage(), e);
        }
    }

    public void schedule(Runnable command, long delay) {
        // Unlike submit, a rejection here propagates to the caller.
        executor.schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        public final ThreadGroup group;

        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public final String namePrefix;

        public NamedThreadFactory(String threadName) {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // POOL_NUMBER is shared by all factories, so in a fresh process names run like
            // pool-1-sdk_worker-thread-1, and a factory made for the fallback pool would then give
            // pool-2-sdk_worker_exp-thread-1.
            namePrefix = "pool-" + POOL_NUMBER.getAndIncrement() + (TextUtils.isEmpty(threadName) ? "" : "-" + threadName) + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the platform default; each thread is then forced non-daemon, so
            // it can keep the process alive, and set to minimum priority.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.MIN_PRIORITY) {
                thread.setPriority(Thread.MIN_PRIORITY);
            }

            Logger.info("CommonThreadFactory", "new thread: " + thread.getName() + ", id: " + thread.getId() + " is created.");
            return thread;
        }
    }
}
