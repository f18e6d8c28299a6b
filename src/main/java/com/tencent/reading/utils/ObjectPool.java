/*
 * Keeps released objects on a stack for reuse, bounded by maxSize, and locks on the stack for
 * every access. acquire hands back the most recently released object, or null when the pool is
 * empty, so the caller must then create one itself.
 */
package com.tencent.reading.utils;

import java.util.Stack;

public class ObjectPool<T> {
    private Stack<T> pool;
    private int maxSize;

    public ObjectPool() {
        pool = new Stack<>();
        maxSize = Integer.MAX_VALUE;
    }

    public ObjectPool(int maxSize) {
        pool = new Stack<>();
        this.maxSize = Integer.MAX_VALUE;
        this.maxSize = maxSize;
    }

    public T acquire() {
        synchronized (pool) {
            if (pool.size() > 0) {
                return pool.pop();
            } else {
                return null;
            }
        }
    }

    public boolean release(T obj) {
        if (obj == null) {
            return false;
        }
        synchronized (pool) {
            // A duplicate, as judged by equals, is reported as accepted but not pushed again. A
            // full pool rejects with false, so a maxSize of 0 rejects everything.
            if (pool.contains(obj)) {
                return true;
            }
            if (pool.size() >= maxSize) {
                return false;
            }
            pool.push(obj);
            return true;
        }
    }

    /** Releases each object in turn, as release does. */
    public void releaseAll(java.util.Collection<T> objects) {
        for (T obj : objects) {
            release(obj);
        }
    }
}
