/*
 * Thread factory that names threads prefix#1, prefix#2 and so on from an atomic counter, keeping
 * names unique per factory under concurrent calls, and creates them through
 * ThreadPoolHelper.newThread.
 */
package com.tencent.reading.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);
    public String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        return ThreadPoolHelper.newThread(r, this.namePrefix + "#" + this.counter.getAndIncrement());
    }
}
