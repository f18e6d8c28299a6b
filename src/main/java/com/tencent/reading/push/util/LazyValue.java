/*
 * Creates the value on the first get by double-checked locking, and the volatile field publishes
 * it to other threads; if create returns null, the next get calls create again.
 */
package com.tencent.reading.push.util;

public abstract class LazyValue<T> {

    private volatile T value;

    protected abstract T create();

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }
}
