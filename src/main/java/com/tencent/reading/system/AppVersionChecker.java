/*
 * Reports whether an app package is installed on the device and whether its version name falls
 * below a required minimum, returning status 1 (absent), 2 (installed) or 3 (installed but older).
 * checkInstalledVersion asks the PackageManager for the package and hands the version name to
 * isVersionOlder. isVersionOlder compares digit strings, and passes dotted versions with a
 * multi-digit run to isOlderByParts instead. The QQ status is computed once and then cached in a
 * static field, while the TIM status is recomputed on each call.
 */
package com.tencent.reading.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.reading.utils.AppGlobals;

public class AppVersionChecker {
    /**
     * Zero means not yet computed; every result of checkInstalledVersion is 1, 2 or 3, so the
     * first lookup is cached for the life of the process.
     */
    private static int cachedQqStatus;

    public static int getQqStatus() {
        if (cachedQqStatus != 0) {
            return cachedQqStatus;
        }
        cachedQqStatus = checkInstalledVersion("com.tencent.mobileqq", String.valueOf(41));
        return cachedQqStatus;
    }

    // 1: not installed, 2: installed, 3: installed but older than the given minimum version
    public static int checkInstalledVersion(String targetPkgName, String targetPkgMinVersion) {
        // Stays 1 when getPackageInfo throws NameNotFoundException, so an absent package reports
        // "not installed".
        int status = 1;
        try {
            PackageManager pm = AppGlobals.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(targetPkgName, 0);
            if (packageInfo != null) {
                status = 2;
                if (isVersionOlder(packageInfo.versionName, targetPkgMinVersion)) {
                    status = 3;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    // Compares digit-only versions, padding the shorter one with trailing zeros
    private static boolean isVersionOlder(String version, String minVersion) {
        String version2 = version.replaceAll("[^0-9]", "");
        String minVersion2 = minVersion.replaceAll("[^0-9]", "");
        String version3 = version2.replace(".", "");
        String minVersion3 = minVersion2.replace(".", "");
        // Dotted versions with a multi-digit part are compared part by part instead.
        if (version.indexOf('.') >= 0 && version.matches(".*[0-9]{2}.*")) {
            return isOlderByParts(version, minVersion2);
        }
        // Otherwise the digit strings are made the same length by appending zeros to the shorter
        // one, then compared as numbers: "8.2.0" gives "820" and "41" becomes "410", so 820 >= 410
        // means not older.
        if (version3.length() > minVersion3.length()) {
            int differentCount = version3.length() - minVersion3.length();
            if (differentCount == 0) {
                return false;
            }
            String minVersion4 = minVersion3;
            for (int i = 0; i < differentCount; i++) {
                minVersion4 += "0";
            }
            if (Long.valueOf(version3).longValue() >= Long.valueOf(minVersion4).longValue()) {
                return false;
            }
        } else if (version3.length() == minVersion3.length()) {
            // Equal lengths compare directly: "3.5" gives 35 against 41, so the method falls
            // through to true (older).
            if (Long.valueOf(minVersion3).longValue() <= Long.valueOf(version3).longValue()) {
                return false;
            }
        } else {
            int differentCount = minVersion3.length() - version3.length();
            if (differentCount == 0) {
                return false;
            }
            for (int i2 = 0; i2 < differentCount; i2++) {
                version3 = version3 + "0";
            }
            if (Long.valueOf(minVersion3).longValue() <= Long.valueOf(version3).longValue()) {
                return false;
            }
        }
        return true;
    }

    // Each digit of minDigits is one part, matching the digit alignment used above.
    static boolean isOlderByParts(String version, String minDigits) {
        String[] parts = version.split("\\.");
        int count = Math.max(parts.length, minDigits.length());
        for (int i = 0; i < count; i++) {
            String part = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
            long v = part.length() == 0 ? 0 : Long.parseLong(part);
            long m = i < minDigits.length() ? minDigits.charAt(i) - '0' : 0;
            if (v != m) {
                // The first part that differs decides the result; all parts equal means not older.
                return v < m;
            }
        }
        return false;
    }

    public static int getTimStatus() {
        // With a minimum of "0" the padded minimum is all zeros, so an installed TIM of any
        // all-digit version reads as status 2, not 3.
        int simple = checkInstalledVersion("com.tencent.tim", "0");
        if (simple == 1) {
            return 1;
        }
        if (simple == 3) {
            return 3;
        }
        return 2;
    }
}
