/*
 * Asks the package manager about other apps and launches them. The single-name helpers return a
 * version string, an installed flag or a launch result. The multi-name helpers split their input
 * on "|" and return the answers in the same order joined by "|", or as JSON version codes. Each
 * name is trimmed first. A failed lookup, including a package that is not installed, turns into a
 * default such as "0", false or 0 instead of an exception.
 */
package com.tencent.hybrid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class PackageUtil {
    private static String TAG = "PackageUtil";

    /**
     * A null name makes trim throw, which is caught and gives "0". An installed package with no
     * versionName yields null.
     */
    public static String getVersionName(Context context, String packageName) {
        String version = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName.trim(), 0);
            if (packageInfo == null) {
                return version;
            }
            version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            return version;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName.trim(), 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName, String activityName) {
        return launchApp(context, packageName, activityName, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. Returns false when
     * any step throws, for example when the package has no launch intent and setFlags runs on
     * null.
     */
    public static boolean launchApp(Context context, String packageName, String activityName, Bundle data) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName.trim());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null) {
                intent.putExtras(data);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With "a|b", where only a is installed at version 1.2, the result is "1.2|0". An empty string
     * splits into one blank name, whose lookup fails, so it gives "0".
     */
    public static String getVersionNames(Context context, String packageNames) {
        String version = "0";
        if (packageNames == null) {
            return version;
        }
        PackageManager pm = context.getPackageManager();
        String[] packageNamesArr = packageNames.split("\\|");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < packageNamesArr.length; i++) {
            if (i != 0) {
                buf.append("|");
            }
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageNamesArr[i].trim(), 0);
                if (packageInfo == null) {
                    buf.append("0");
                } else {
                    buf.append(packageInfo.versionName);
                }
            } catch (Exception e) {
                buf.append("0");
            }
        }
        return buf.toString();
    }

    /**
     * Same splitting and order as getVersionNames, but with 1 or 0 per name: "a|b" with only a
     * installed gives "1|0".
     */
    public static String checkPackagesInstalled(Context context, String packageNames) {
        String bool = "0";
        if (packageNames == null) {
            return bool;
        }
        PackageManager pm = context.getPackageManager();
        String[] packageNamesArr = packageNames.split("\\|");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < packageNamesArr.length; i++) {
            if (i != 0) {
                buf.append("|");
            }
            try {
                if (pm.getPackageInfo(packageNamesArr[i].trim(), 0) == null) {
                    buf.append("0");
                } else {
                    buf.append("1");
                }
            } catch (Exception e) {
                buf.append("0");
            }
        }
        return buf.toString();
    }

    /**
     * Produces {"result":bool,"data":{name:versionCode}}. Names blank after trimming are left out,
     * and uninstalled names map to 0. For null input, "result":false is written before split
     * throws, so only that key is returned.
     */
    public static String getPackagesVersionCodes(Context context, String packageNames) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", !TextUtils.isEmpty(packageNames));
            JSONObject dataObject = new JSONObject();
            PackageManager pm = context.getPackageManager();
            String[] packageNamesArr = packageNames.split("\\|");
            for (int i = 0; i < packageNamesArr.length; i++) {
                String pkgname = "";
                if (packageNamesArr[i] != null) {
                    pkgname = packageNamesArr[i].trim();
                }
                if (!TextUtils.isEmpty(pkgname)) {
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(pkgname, 0);
                        int versionCode = 0;
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                        }
                        dataObject.put(pkgname, versionCode);
                    } catch (Exception e) {
                        dataObject.put(pkgname, 0);
                    }
                }
            }
            result.put("data", dataObject);
        } catch (Exception e2) {
        }
        return result.toString();
    }
}
