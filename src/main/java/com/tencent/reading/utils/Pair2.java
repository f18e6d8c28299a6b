/*
 * Holds two values in final fields; either may be null.
 */
package com.tencent.reading.utils;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
