/*
 * Keeps at most capacity reusable items behind the instance lock. poll removes and returns the
 * oldest stored item, or null when the pool is empty. release and releaseAll add items only while
 * the pool holds fewer than capacity, and they drop null items and any overflow.
 */
package com.tencent.reading.utils;

import java.util.LinkedList;
import java.util.List;

public class BoundedPool<E> {
    private int capacity;
    private List<E> items = new LinkedList();

    public BoundedPool(int capacity) {
        this.capacity = capacity;
    }

    public synchronized E poll() {
        Object item;
        item = null;
        if (this.items.size() > 0) {
            item = this.items.get(0);
            this.items.remove(0);
        }
        return (E) item;
    }

    public synchronized void release(E item) {
        if (!(item == null || this.items.size() >= this.capacity)) {
            this.items.add((E) item);
        }
    }

    public synchronized void releaseAll(List<E> items) {
        if (items != null) {
            if (items.size() > 0) {
                for (E item : items) {
                    release(item);
                }
            }
        }
    }
}
