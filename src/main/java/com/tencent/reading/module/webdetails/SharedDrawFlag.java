/*
 * Holds one process-wide static switch, off by default; setEnabled stores a new value and
 * isEnabled reads it.
 */
package com.tencent.reading.module.webdetails;

public class SharedDrawFlag {

    private static boolean sEnabled = false;

    public static void setEnabled(boolean enabled) {
        if (sEnabled == enabled) {
            return;
        }
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
