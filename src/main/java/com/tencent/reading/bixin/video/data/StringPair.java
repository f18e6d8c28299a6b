/*
 * Mutable holder of two strings, set by the constructor or directly.
 */
package com.tencent.reading.bixin.video.data;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
