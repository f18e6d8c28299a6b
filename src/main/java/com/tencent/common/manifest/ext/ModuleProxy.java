package com.tencent.common.manifest.ext;

import com.tencent.common.manifest.AppManifest;

/**
 * Hands out the registered implementation of a service interface, or the given default when no
 * module registers one.
 */
public class ModuleProxy<T> {
    private final Class<T> mClass;
    private final T mDefault;
    private volatile T mImpl;

    private ModuleProxy(Class<T> clazz, T defaultImpl) {
        mClass = clazz;
        mDefault = defaultImpl;
    }

    public static <T> ModuleProxy<T> newProxy(Class<T> clazz, T defaultImpl) {
        return new ModuleProxy<>(clazz, defaultImpl);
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
}
