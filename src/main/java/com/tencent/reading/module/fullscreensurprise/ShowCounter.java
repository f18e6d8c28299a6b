/*
 * Process-wide count of open full-screen items. FullScreenPicManager increments it when showing,
 * decrements it when a surprise animation closes, and shows nothing new unless isIdle reports
 * zero; a lazily created holder singleton with atomic updates.
 */
package com.tencent.reading.module.fullscreensurprise;

import java.util.concurrent.atomic.AtomicInteger;

public class ShowCounter {

    public static ShowCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ShowCounter INSTANCE = new ShowCounter();
    }

    private AtomicInteger count = new AtomicInteger(0);

    private ShowCounter() {
    }

    public void increment() {
        count.incrementAndGet();
    }

    public void decrement() {
        count.decrementAndGet();
    }

    public boolean isIdle() {
        return this.count.get() == 0;
    }
}
