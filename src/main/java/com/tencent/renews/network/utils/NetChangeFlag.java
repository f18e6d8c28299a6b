package com.tencent.renews.network.utils;

/**
 * Set when the network changed since the flag was last cleared.
 */
public class NetChangeFlag {
    private static volatile boolean changed;

    public static void set(boolean value) {
        changed = value;
    }
}
