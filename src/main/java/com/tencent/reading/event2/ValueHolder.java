/*
 * Generic accessor contract whose one method returns a value of type V.
 */
package com.tencent.reading.event2;

public interface ValueHolder<V> {
    V getValue();
}
