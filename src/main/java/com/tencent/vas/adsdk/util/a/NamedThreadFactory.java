/*
 * Creates threads that all share one name and one priority, read from public mutable fields on
 * each call.
 */
package com.tencent.vas.adsdk.util.a;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public int priority;
    public String threadName;

    public NamedThreadFactory(String threadName, int priority) {
        this.priority = priority;
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thd = new Thread(r, threadName);
        // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10.
        thd.setPriority(priority);
        return thd;
    }
}
