/*
 * Treats a permission as granted below API 23 or when activity is null; otherwise
 * checkSelfPermission must return 0.
 */
package com.tencent.reading.share.request;

import android.app.Activity;
import android.os.Build;

public class SharePermissions {
    public static boolean hasPermission(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || activity.checkSelfPermission(permission) == 0;
    }
}
