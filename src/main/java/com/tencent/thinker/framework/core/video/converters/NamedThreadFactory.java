/*
 * Creates threads named with the prefix, a "#" and a counter starting at 1, so prefix "x" gives
 * "x#1", "x#2"; AtomicInteger keeps the numbers distinct when threads are created concurrently.
 */
package com.tencent.thinker.framework.core.video.converters;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger(1);
    private String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + "#" + counter.getAndIncrement());
    }
}
