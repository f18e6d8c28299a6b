/*
 * Wraps PackageManager lookups so that any failure yields null instead of an exception. The
 * two-argument getPackageInfo passes flags 0 to the three-argument one, and the installed-package
 * list is fetched through AppManager using the context's PackageManager.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.reading.system.injector.AppManager;

import java.util.List;

public class PackageUtils {

    /**
     * 获取Package信息
     * 
     * @param pkgName
     * @param context
     */
    public static PackageInfo getPackageInfo(String pkgName, Context context) {
        return getPackageInfo(pkgName, context, 0);
    }

    /**
     * 获取Package信息
     * 
     * @param pkgName
     * @param context
     * @param flags
     */
    public static PackageInfo getPackageInfo(String pkgName, Context context, int flags) {

        PackageInfo result = null;
        // A null context or an empty name returns null without touching the PackageManager. A name
        // that is not installed also ends as null, through the caught exception.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return result;
        }

        PackageManager pm = context.getPackageManager();
        try {
            result = pm.getPackageInfo(pkgName, flags);
        } catch (Exception e) {
        }

        return result;
    }

    public static String getPackageNameFromIntent(Intent intent) {
        String data = null;
        try {
            // Drops the first eight characters of the data URI, so "package:a.b" yields "a.b". A
            // null intent, null data or a shorter string throws, and the method returns null.
            data = intent.getDataString().substring(8);
        } catch (Exception e) {
        }

        return data;
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        if (context == null) {
            return null;
        }
        List<PackageInfo> plist = null;
        try {
            PackageManager pm = context.getPackageManager();
            plist = AppManager.getInstalledPackages(pm, flags);
        } catch (Exception e) {
        }
        return plist;
    }
}
