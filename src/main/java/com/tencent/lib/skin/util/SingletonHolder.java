package com.tencent.lib.skin.util;

/**
 * Makes its object on the first {@link #get()}, once, however many threads ask.
 */
public abstract class SingletonHolder<T> {
    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }
}
