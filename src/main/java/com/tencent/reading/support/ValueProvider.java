/*
 * Generic supplier interface whose single method returns a value of type V.
 */
package com.tencent.reading.support;

public interface ValueProvider<V> {
    V provide();
}
