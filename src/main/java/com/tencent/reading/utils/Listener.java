/*
 * A pair of callbacks: one is called when an item is added and the other when it is removed.
 */
package com.tencent.reading.utils;

public interface Listener<T> {
    void onAdded(T t);

    void onRemoved(T t);
}
