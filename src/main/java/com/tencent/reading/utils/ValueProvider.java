/*
 * Declares a single-method supplier that returns a value of type V on demand.
 */
package com.tencent.reading.utils;

public interface ValueProvider<V> {
    public abstract V get();
}
