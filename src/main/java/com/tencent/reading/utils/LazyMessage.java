package com.tencent.reading.utils;

/**
 * A message that is built only when it is read: the {@link ValueProvider} under the name that the
 * log callers use.
 */
public interface LazyMessage<T> extends ValueProvider<T> {
}
