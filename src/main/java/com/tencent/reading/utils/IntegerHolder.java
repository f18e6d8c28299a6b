/*
 * Mutable box around a nullable Integer, so callers can share one value by reference.
 */
package com.tencent.reading.utils;

public class IntegerHolder {
    public Integer value;

    public IntegerHolder(Integer l) {
        this.value = l;
    }
}
