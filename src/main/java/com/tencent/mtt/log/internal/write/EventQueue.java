/*
 * Wraps a concurrent queue with a separate atomic counter. enqueue adds an item and increments the
 * counter, but code polling the public queue must call decrementCount itself, because size reports
 * the counter, not the queue.
 */
package com.tencent.mtt.log.internal.write;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class EventQueue {

    public final Queue queue = new ConcurrentLinkedQueue();

    private final AtomicInteger pendingCount = new AtomicInteger(0);

    public int size() {
        return pendingCount.get();
    }

    public void decrementCount() {
        pendingCount.decrementAndGet();
    }

    public void enqueue(Object event) {
        queue.add(event);
        pendingCount.incrementAndGet();
    }
}
