/*
 * Declares a single-method callback that takes one value and returns nothing.
 */
package com.tencent.reading.utils;

public interface Consumer2<T> {
    void accept(T t);
}
