/*
 * Immutable pair of two ints, set once in the constructor and read through getters; ShownState
 * posts one as an event.
 */
package com.tencent.reading.rapidview.model;

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
}
