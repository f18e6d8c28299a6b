/*
 * Single-method generic supplier that returns a value of type T from get.
 */
package com.tencent.reading.guide.dialog.base;

public interface Supplier<T> {
    T get();
}
