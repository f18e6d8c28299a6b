/*
 * Holds translucency helpers for activities: applyTranslucent acts only on an Activity context,
 * refreshing its multi-window size through MobileUtil and setting a static flag, while both query
 * methods return false for any input.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityFlagHelper {
    private static boolean translucentApplied = false;

    public static void applyTranslucent(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        MobileUtil.updateMultiWindowSize(activity);
        translucentApplied = true;
    }

    public static boolean isTranslucentSupported(Context activity) {
        return false;
    }

    public static boolean isTranslucentRequired(Context context) {
        return false;
    }
}
