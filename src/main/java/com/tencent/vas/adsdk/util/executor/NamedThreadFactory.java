/*
 * Creates threads that all share one name and one priority, both given at construction.
 */
package com.tencent.vas.adsdk.util.executor;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public String threadName;
    public int priority;

    public NamedThreadFactory(String str, int i) {
        this.priority = i;
        this.threadName = str;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        // setPriority throws IllegalArgumentException for values outside Thread.MIN_PRIORITY to
        // Thread.MAX_PRIORITY.
        thread.setPriority(this.priority);
        return thread;
    }
}
