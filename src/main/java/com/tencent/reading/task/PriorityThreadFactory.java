/*
 * Thread factory whose threads first set their own Android thread priority and then run the task.
 * Threads are named prefix#n from an atomic counter that starts at 1, and each gets the daemon
 * flag given to the constructor.
 */
package com.tencent.reading.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    private final boolean daemon;
    private final int priority;
    private final AtomicInteger counter = new AtomicInteger(1);
    private final String namePrefix;

    public PriorityThreadFactory(String namePrefix, int priority, boolean daemon) {
        this.priority = priority;
        this.daemon = daemon;
        this.namePrefix = namePrefix;
    }

    private void runWithPriority(Runnable r) {
        try {
            // setThreadPriority acts on the calling thread, which is why this runs inside the
            // wrapper on the new thread and not in newThread. A failure is ignored and the task
            // still runs, at the inherited priority.
            android.os.Process.setThreadPriority(this.priority);
        } catch (Throwable th) {
        }
        r.run();
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        Runnable runWrapper = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PriorityThreadFactory.this.runWithPriority(r);
            }
        };
        String name = this.namePrefix + "#" + this.counter.getAndIncrement();
        Thread ret = new Thread(runWrapper, name);
        ret.setDaemon(this.daemon);
        return ret;
    }
}
