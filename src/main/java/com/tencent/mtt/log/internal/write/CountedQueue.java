/*
 * Concurrent queue paired with an atomic counter: enqueue adds and increments, but callers
 * removing items through getQueue() must call onDequeue themselves to keep the count in step.
 */
package com.tencent.mtt.log.internal.write;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class CountedQueue {
    private final Queue queue = new ConcurrentLinkedQueue();
    private final AtomicInteger size = new AtomicInteger(0);

    public int getSize() { return size.get(); }

    public Queue getQueue() {
        return queue;
    }

    public void onDequeue() {
        size.decrementAndGet();
    }

    public void enqueue(Object obj) {
        queue.add(obj);
        size.incrementAndGet();
    }
}
