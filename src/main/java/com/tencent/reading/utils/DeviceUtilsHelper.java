package com.tencent.reading.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts that float views, dialogs and reporters read without a context of their own:
 * screen width, density and status bar height of the application's display, the SDK level, the
 * device id, and whether the device is a OnePlus.
 */
public class DeviceUtilsHelper {

    /**
     * Whether windows of the app may be translucent; float layers give their window an opaque
     * background when it is.
     */
    public static boolean canUseTranslucent = ActivityFlagHelper.isTranslucentSupported(null);

    public static float getDensity() {
        return DeviceUtils2.getDensity();
    }

    public static int getScreenWidth() {
        return DeviceUtils2.getScreenWidth();
    }

    public static int getStatusBarHeight() {
        return DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils2.getAndroidId(context);
    }

    /**
     * The model is matched case-insensitively, the brand as the system gives it, like the push
     * channel's OnePlus check.
     */
    public static boolean isOnePlus() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.trim().toLowerCase().contains("oneplus") || DeviceUtils2.getBrand().contains("oneplus");
    }

    /**
     * A toast-type window needs no overlay permission from KitKat (19) up to Nougat 7.1 (25),
     * where the platform started to limit it.
     */
    public static boolean shouldUseToastWindow() {
        return DeviceUtils2.getTargetSdkVersion() >= Build.VERSION_CODES.KITKAT && DeviceUtils2.getTargetSdkVersion() < Build.VERSION_CODES.N_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
    }
}
