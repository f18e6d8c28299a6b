package com.tencent.supplier;

/**
 * Whether the SDK runs in debug mode, as the host sets it.
 */
public class DebugFlags {
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isDebug() {
        return sEnabled;
    }

    public static boolean isDebugEnabled() {
        return sEnabled;
    }
}
