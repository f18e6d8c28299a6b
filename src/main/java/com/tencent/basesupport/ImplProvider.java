package com.tencent.basesupport;

/**
 * A {@link ServiceProxy} for an implementation interface with a default.
 */
public class ImplProvider<T> extends ServiceProxy<T> {
    private ImplProvider(Class<T> clazz, T defaultImpl) {
        super(clazz, defaultImpl);
    }

    public static <T> ImplProvider<T> create(Class<T> clazz, T defaultImpl) {
        return new ImplProvider<>(clazz, defaultImpl);
    }
}
