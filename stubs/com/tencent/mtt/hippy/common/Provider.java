package com.tencent.mtt.hippy.common;

/**
 * Stand-in for the Hippy engine's factory type: makes one object on each call.
 */
public interface Provider<T> {
    T get();
}
