/*
 * Answers version checks against the running device's Build.VERSION.SDK_INT, testing either for at
 * least a named release or for exactly one. The two WithPreview methods compare the value from
 * DeviceUtils2.getTargetSdkVersion instead, so they can differ from the plain checks on the same
 * device.
 */
package com.tencent.reading.utils;

import android.os.Build;

public class SdkVersion {
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isAtLeastIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastPieWithPreview() {
        return DeviceUtils2.getTargetSdkVersion() >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastQWithPreview() {
        return DeviceUtils2.getTargetSdkVersion() >= Build.VERSION_CODES.Q;
    }

    /**
     * Unlike the isAtLeast checks, the exact checks are false on any later release: on API 29
     * isExactlyPie is false while isAtLeastPie is true.
     */
    public static boolean isExactlyPie() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isExactlyMarshmallow() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    /**
     * Gives the same result as isExactlyPie, since Build.VERSION_CODES.P is 28.
     */
    public static boolean isSdkExactly28() {
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P;
    }
}
