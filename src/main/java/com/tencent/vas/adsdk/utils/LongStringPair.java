/*
 * Holds a long code and a text string that cannot change after construction; the no-argument
 * constructor gives code 0 and an empty string.
 */
package com.tencent.vas.adsdk.utils;

public class LongStringPair {
    private long code = 0;
    private String text = "";

    public LongStringPair() {

    }

    public LongStringPair(long code, String text) {
        this.code = code;
        this.text = text;
    }

    public long getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
