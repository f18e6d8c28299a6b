/*
 * Keeps a last-in, first-out stack of distinct items with an upper size limit. addIfAbsent and
 * popItem both lock on the inner stack, so pushes and pops from several threads are serialized.
 */
package com.tencent.reading.utils;

import java.util.Stack;

public class BoundedStack<T> {
    private Stack<T> items = new Stack<>();
    /**
     * Integer.MAX_VALUE means the no-argument constructor sets no practical limit.
     */
    private int maxSize = Integer.MAX_VALUE;

    public BoundedStack() {
    }

    public BoundedStack(int maxSize2) {
        maxSize = maxSize2;
    }

    public boolean addIfAbsent(T item) {
        if (item == null) {
            return false;
        }
        synchronized (items) {
            boolean added;
            // An item already on the stack counts as success and is not pushed again. Only a null
            // item or a full stack yields false.
            if (items.contains(item)) {
                added = true;
            } else if (items.size() >= maxSize) {
                added = false;
            } else {
                items.push(item);
                added = true;
            }
            return added;
        }
    }

    public T popItem() {
        T pop;
        synchronized (items) {
            // An empty stack yields null rather than letting Stack.pop throw.
            pop = items.size() > 0 ? items.pop() : null;
        }
        return pop;
    }
}
