package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * Tells whether the Weibo app is installed on the device.
 */
public final class WbUtils {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private WbUtils() {
    }

    public static boolean isWeiboInstall(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
