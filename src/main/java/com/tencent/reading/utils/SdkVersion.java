package com.tencent.reading.utils;

import android.os.Build;

/**
 * Compares the device API level with fixed thresholds.
 */
public class SdkVersion {
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAtLeastIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * These two read DeviceUtils2.getTargetSdkVersion() rather than Build.VERSION.SDK_INT.
     */
    public static boolean isAtLeastPieWithPreview() {
        return DeviceUtils2.getTargetSdkVersion() >= 28;
    }

    public static boolean isAtLeastQWithPreview() {
        return DeviceUtils2.getTargetSdkVersion() >= 29;
    }

    /**
     * Exact matches, so they return false on any later release.
     */
    public static boolean isExactlyPie() {
        return Build.VERSION.SDK_INT == 28;
    }

    public static boolean isExactlyMarshmallow() {
        return Build.VERSION.SDK_INT == 23;
    }

    public static boolean isSdkExactly28() {
        return android.os.Build.VERSION.SDK_INT == 28;
    }
}
