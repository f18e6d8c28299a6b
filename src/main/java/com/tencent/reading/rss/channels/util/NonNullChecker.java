/*
 * Returns its argument, throwing NullPointerException when it is null.
 */
package com.tencent.reading.rss.channels.util;

public class NonNullChecker {
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
