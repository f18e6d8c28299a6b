/*
 * A ServiceProxy whose one-argument create sets no default, so get returns null until some module
 * registers an implementation.
 */
package com.tencent.basesupport;

/**
 * A {@link ServiceProxy} for a module's service interface.
 */
public class ModuleProxy<T> extends ServiceProxy<T> {
    private ModuleProxy(Class<T> clazz, T defaultImpl) {
        super(clazz, defaultImpl);
    }

    public static <T> ModuleProxy<T> create(Class<T> clazz) {
        return new ModuleProxy<>(clazz, null);
    }

    public static <T> ModuleProxy<T> create(Class<T> clazz, T defaultImpl) {
        return new ModuleProxy<>(clazz, defaultImpl);
    }
}
