/*
 * Runnable base whose execute body runs at most once per instance: state moves from 0 to 1 on
 * entry, then to 3 on success or 4 on an exception, and later runs return at once.
 */
package com.tencent.reading.startup.boot;

import java.util.concurrent.atomic.AtomicInteger;

abstract public class BootTask implements Runnable {

    protected final AtomicInteger state = new AtomicInteger(0);

    @Override
    public void run() {
        // To prevent from concurrent run.
        if (!state.compareAndSet(0, 1)) return;
        try {
            execute();
            state.set(3);
        } catch (Exception e) {
            state.set(4);
        }
    }

    protected abstract void execute();
}
