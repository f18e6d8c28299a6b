package com.tencent.basesupport;

import com.tencent.common.manifest.AppManifest;

/**
 * Hands out the implementation of a service interface that a module registers with
 * {@link AppManifest}, or the given default (which may be null) when none is registered.
 */
public class ServiceProxy<T> {
    private final Class<T> mClass;
    private final T mDefault;
    private volatile T mImpl;

    protected ServiceProxy(Class<T> clazz, T defaultImpl) {
        mClass = clazz;
        mDefault = defaultImpl;
    }

    public static <T> ServiceProxy<T> create(Class<T> clazz) {
        return new ServiceProxy<>(clazz, null);
    }

    public static <T> ServiceProxy<T> create(Class<T> clazz, T defaultImpl) {
        return new ServiceProxy<>(clazz, defaultImpl);
    }

    public T get() {
        if (mImpl == null) {
            T impl = AppManifest.getInstance().queryService(mClass);
            if (impl == null) {
                return mDefault;
            }
            mImpl = impl;
        }
        return mImpl;
    }

    public T getInstance() {
        return get();
    }
}
