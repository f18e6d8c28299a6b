/*
 * Checks whether the given context holds a permission. It returns false for a null context and
 * whenever the check itself fails.
 */
package com.tencent.reading.system.injector;

import android.content.Context;
import android.os.Build;

import com.tencent.vas.adsdk.component.log.AdLog;

public class PermissionUtil {
    private static final Object LOCK = new Object();

    public static boolean hasPermission(Context context, String str) {
        if (context == null) {
            return false;
        }
        boolean z = true;
        // From API 23 the context's own checkSelfPermission is used, and any result other than 0
        // counts as denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (context.checkSelfPermission(str) != 0) {
                    z = false;
                }
                return z;
            } catch (Throwable th) {
                AdLog.error("PermissionUtil", "CheckSelfPermission is excepiton", th);
                return false;
            }
        }
        // On older releases the check goes through the PackageManager for the app's own package,
        // serialized on a shared lock.
        synchronized (LOCK) {
            try {
                if (context.getPackageManager().checkPermission(str, context.getPackageName()) != 0) {
                    z = false;
                }
                return z;
            } catch (Exception e) {
                AdLog.error("PermissionUtil", "CheckSelfPermission is excepiton", e);
                return false;
            }
        }
    }
}
