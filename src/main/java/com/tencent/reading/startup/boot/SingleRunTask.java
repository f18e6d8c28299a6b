package com.tencent.reading.startup.boot;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class of Task can be executed for only one time.
 */
public abstract class SingleRunTask implements Runnable {
    /**
     * Execution state: 0 idle, 1 running, 3 done, 4 failed
     */
    protected final AtomicInteger state = new AtomicInteger(0);

    /**
     * Do specified works
     */
    @Override
    public void run() {
        // Only one caller can move the state from 0 to 1, and nothing resets it, so doWork runs at
        // most once, even after a failure.
        if (!state.compareAndSet(0, 1)) {
            // Later calls return immediately
            return;
        }

        try {
            doWork();
        } catch (Exception e) {
            // Only Exception is caught. An Error leaves the state at 1.
            state.set(4);
            return;
        }

        state.set(3);
    }

    /**
     * sub classes must implement this method to finish the works
     */
    protected abstract void doWork();
}
