/*
 * Checks whether a package is installed by asking PackageManager for its info. A null or empty
 * name, or NameNotFoundException, returns false.
 */
package com.tencent.vas.adsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package 辅助类
 */
public final class PackageUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
