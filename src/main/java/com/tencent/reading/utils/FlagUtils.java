/*
 * A single flag whose check always returns false, so any code it guards stays off.
 */
package com.tencent.reading.utils;

public class FlagUtils {

    public static boolean isEnabled() {
        return false;
    }
}
