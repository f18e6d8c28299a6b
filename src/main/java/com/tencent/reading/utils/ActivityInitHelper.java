package com.tencent.reading.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Multi-window helpers for activities, and the start-up flags the home page checks.
 */
public class ActivityInitHelper {
    private static volatile boolean pageListReady;
    private static volatile boolean tipsShownWhenAll;

    /**
     * True when the context is an activity shown in multi-window mode (API 24 and up).
     */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    public static boolean isCompatMode(Context context) {
        return isSupported(context);
    }

    /**
     * Records the activity's window size after a configuration change.
     */
    public static void applyToActivity(Activity activity) {
        DeviceUtils2.updateMultiWindowSize(activity);
    }

    public static boolean isPageListReady() {
        return pageListReady;
    }

    public static boolean isTipsShownWhenAll() {
        return tipsShownWhenAll;
    }
}
