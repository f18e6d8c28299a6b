/*
 * Reports whether an app package is installed and whether its version meets a minimum.
 * getInstallStatus asks the PackageManager for the package and returns 1 when it is absent, 2 when
 * it is present, and 3 when isVersionOlder finds its versionName below the given minimum. The QQ
 * check caches its result in a static field. The TIM check runs again on each call and turns every
 * status other than 1 and 3 into 2.
 */
package com.tencent.reading.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.reading.utils.AppGlobals;

public class AppInstallChecker {

    public static int getInstallStatus(String installPackageName,
                                       String minInstalledVersionCode) {

        // 默认
        int status = 0;

        // 判断installPackageName应用是否已安装
        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(installPackageName, 0);
            if (null != info) {
                // 已安装
                status = 2;

                String currentVersionCode = info.versionName;
                // The comparison uses versionName, not the numeric version code. A versionName
                // with no digits makes Long.valueOf throw NumberFormatException, and only
                // NameNotFoundException is caught here.
                if (isVersionOlder(currentVersionCode, minInstalledVersionCode)) {

                    status = 3;

                }
            } else {
                status = 1;

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            // A package the PackageManager does not know counts as not installed, the same as a
            // null PackageInfo.
            status = 1;
        }

        return status;
    }

    /**
     * Keeps only digits, pads the shorter string with trailing zeros and compares as longs. For
     * example, "8.2" against "7.9" becomes 82 against 79, so it is not older. Dotted versions with
     * a multi-digit part are compared part by part, as AppVersionChecker does.
     */
    private static boolean isVersionOlder(String currentVersion,
                                          String newVersion) {
        String temp1 = currentVersion.replaceAll("[^0-9]", "");
        String temp2 = newVersion.replaceAll("[^0-9]", "");
        temp1 = temp1.replace(".", "");
        temp2 = temp2.replace(".", "");
        if (currentVersion.indexOf('.') >= 0 && currentVersion.matches(".*[0-9]{2}.*")) {
            return AppVersionChecker.isOlderByParts(currentVersion, temp2);
        }
        // The shorter digit string is padded with trailing zeros before the numbers are compared,
        // so a current "4" against a minimum "41" becomes 40 against 41 and counts as older.
        int len = temp1.length() - temp2.length();
        if (temp1.length() > temp2.length()) {
            if (0 != len) {
                for (int i = 0; i < len; i++) {
                    temp2 += "0";
                }
            } else {
                return false;
            }
            if (Long.valueOf(temp1) < Long.valueOf(temp2)) {
                return true;
            } else {
                return false;
            }
        } else if (temp1.length() == temp2.length()) {
            if (Long.valueOf(temp2) > Long.valueOf(temp1)) {
                return true;
            } else {
                return false;
            }
        } else {
            len = -len;
            if (0 != len) {
                for (int i = 0; i < len; i++) {
                    temp1 += "0";
                }
            } else {
                return false;
            }
            if (Long.valueOf(temp2) > Long.valueOf(temp1)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static int qqInstallStatus = 0;

    public static int getQqInstallStatus() {
        // 0 marks the cache as empty; a finished lookup never yields 0, so the lookup runs once
        // per process.
        if (0 != qqInstallStatus) {
            return qqInstallStatus;
        }
        // With the minimum "41", a versionName of "3.9" gives 39 against 41 and status 3, while
        // "5.0.1" gives 501 against the padded 410 and status 2.
        qqInstallStatus = getInstallStatus("com.tencent.mobileqq",
                String.valueOf("41"));
        return qqInstallStatus;
    }

    public static int getTimInstallStatus() {
        int stat = getInstallStatus("com.tencent.tim", "0");
        if (stat == 1) {
            return 1;
        } else if (stat == 3) {
            return 3;
        } else {
            return 2;
        }
    }
}
