package com.tencent.renews.network.utils;

/**
 * Switches of the debug screens that change how the network library sees the network.
 */
public class DebugSettings {
    /** Debug builds may treat every network as mobile. */
    public static volatile boolean forceMobileNetwork;

    public static boolean isForceMobileNetwork() {
        return forceMobileNetwork;
    }
}
