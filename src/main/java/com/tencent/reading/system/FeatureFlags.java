/*
 * Exposes a writable static flag, plus a check that returns false without reading that flag.
 */
package com.tencent.reading.system;

public class FeatureFlags {

    public static boolean enabled;

    public static boolean isEnabled() {
        return false;
    }
}
