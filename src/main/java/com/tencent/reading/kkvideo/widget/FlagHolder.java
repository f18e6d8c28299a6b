/*
 * Keeps one process-wide boolean that callers can read or reset to false.
 */
package com.tencent.reading.kkvideo.widget;

public class FlagHolder {
    private static boolean flag;

    public static boolean isFlagSet() {
        return flag;
    }

    public static void reset() {
        flag = false;
    }
}
