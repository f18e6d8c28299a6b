/*
 * Thread factory for the task pool. It names threads "TP-<prefix>-<n>" with a counter starting at
 * 1, forces them non-daemon, and lowers each thread's Android priority when it starts running.
 */
package com.tencent.headsuprovider;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * thread工厂
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter;
    public String namePrefix;
    int threadPriority;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, (byte) 0);
    }

    private NamedThreadFactory(String namePrefix, byte reserved) {
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = namePrefix;
        // 10 is Android's background thread priority.
        this.threadPriority = 10;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread image = new Thread(runnable, "TP-" + namePrefix + "-" + threadCounter.getAndIncrement()) {

            @Override
            public final void run() {
                try {
                    // Set inside run() because Process.setThreadPriority applies to the calling
                    // thread; a failure is ignored and the task still runs.
                    android.os.Process.setThreadPriority(threadPriority);
                } catch (Throwable ignored) {
                }

                super.run();
            }
        };
        // A new Thread inherits daemon status from its creator; clearing it keeps pool workers
        // non-daemon whichever thread creates them.
        if (image.isDaemon()) {
            image.setDaemon(false);
        }

        return image;
    }
}
