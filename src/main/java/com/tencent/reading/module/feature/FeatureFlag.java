/*
 * Exposes one static feature switch, which is initialized to enabled.
 */
package com.tencent.reading.module.feature;

public class FeatureFlag {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
