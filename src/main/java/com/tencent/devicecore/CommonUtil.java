/*
 * Static Android helpers that read this app's version code, test build properties for two device
 * makers, launch the package installer for an APK file, read an APK's package name and check the
 * storage write permission. Both install methods build an ACTION_VIEW intent typed as an APK, add
 * FLAG_ACTIVITY_NEW_TASK and conditionally one extra, then start it; the provider variant falls
 * back to installApk on any exception. The permission check logs through Logger, so its messages
 * appear only when debug is enabled.
 */
package com.tencent.devicecore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.reading.utils.FileProviderUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * Returns 0 when the package manager cannot find this app's own package; only
     * NameNotFoundException is caught, so a null context throws.
     */
    public static int getVersionCode(Context context) {
        int i = 0;
        try {
            i = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }


    public static boolean isVivo() {
        // The manufacturer and model are joined with '-', lowercased and stripped of whitespace
        // before the substring test, so the match may come from either part. For example,
        // manufacturer "ABC" and model "X 1" become "abc-x1".
        final String deviceInfo = (Build.MANUFACTURER + "-" +
                Build.MODEL).toLowerCase();
        final String deviceInfoObfuscated = removeWhitespace(deviceInfo);
        if (deviceInfoObfuscated.contains("vivo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOppo() {
        // The manufacturer is checked first, then the build fingerprint, each case-insensitively;
        // empty values are skipped, and any exception is logged and the method returns false.
        try {
            String manufacturerstr = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturerstr)
                    && manufacturerstr.toLowerCase().contains("oppo")) {
                return true;
            }
            String fingerstr = Build.FINGERPRINT;
            if (!TextUtils.isEmpty(fingerstr)
                    && fingerstr.toLowerCase().contains("oppo")) {
                return true;
            }
        } catch (Exception e) {
            Log.e("DeviceUtils", e.getMessage(), e);
        }
        return false;
    }


    /**
     * Returns "" for null; otherwise every whitespace character is removed, e.g. "a b\tc\n"
     * becomes "abc", because \s* also matches tabs and line breaks.
     */
    public static String removeWhitespace(String text) {
        String result = "";
        if (text != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(text);
            result = m.replaceAll("");
        }
        return result;
    }

    /**
     * 安装APK
     *
     * @param filePath apk 路径
     * @return true if the install activity was started
     */
    public static boolean installApk(Context context,
                                     String filePath) {
        try {
            // How the file is attached to the intent is left to FileProviderUtils;
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
            // Android requires that flag to start an activity from one.
            Intent install = new Intent(Intent.ACTION_VIEW);
            FileProviderUtils.setIntentDataForFile(context, install, "application/vnd.android.package-archive", new File(filePath), false);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The APK is parsed only when isVivo() is true, and the installDir extra is added only
            // when its package name equals the one literal checked here.
            if (isVivo()) {
                if ("com.tencent.android.qqdownloader".equals(getApkPackageName(context, filePath))) {
                    install.putExtra("installDir", true);
                }
            }
            context.startActivity(install);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 通过provider安装APK
     *
     * @param filePath apk 路径
     * @return true if the install activity was started
     */
    public static boolean installApkWithProvider(Context context,
                                                 String filePath, String authority) {
        try {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority; the catch then retries through installApk and returns
            // its result.
            Uri contentUri = FileProvider.getUriForFile(context, authority, new File(filePath));
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //授权
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //写权限
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (isVivo()) {
                if ("com.tencent.android.qqdownloader".equals(getApkPackageName(context, filePath))) {
                    install.putExtra("installDir", true);
                }
            }

            context.startActivity(install);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            //使用默认安装方式
            return installApk(context, filePath);
        }
    }

    /**
     * Returns "" when either argument is null or the archive cannot be parsed; GET_ACTIVITIES also
     * collects activities, though only the package name is read.
     */
    public static String getApkPackageName(Context context, String apkFilePath) {
        String pkgName = "";
        if (context != null && apkFilePath != null) {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                pkgName = pInfo.packageName;
            }
        }
        return pkgName;
    }

    public static void checkWritePermission(Context context) throws Exception {
        // Below API 23 permissions are granted at install time, so nothing needs checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.logInfo(TAG, "There is no need to check permission,Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            return;
        }
        if (context != null) {
            int hasWriteExternalStorage = 0;
            try {
                Class<?> clazz = context.getClass();
                Logger.logInfo(TAG, "checkPermission context = " + context);
                // The lookup is by reflection on the context's runtime class; if it or the invoke
                // fails, the value stays 0, which equals PackageManager.PERMISSION_GRANTED, so no
                // exception follows.
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                hasWriteExternalStorage = (Integer) method
                        .invoke(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                Logger.logError(TAG, "checkPermission Exception" + e);
            }
            Logger.logInfo(TAG, "checkPermission hasWriteExternalStorage = " + hasWriteExternalStorage);
            // -1 equals PackageManager.PERMISSION_DENIED; only this value throws, so callers must
            // catch Exception to learn of a denial.
            if (hasWriteExternalStorage == -1) {
                Logger.logError(TAG, "checkPermission Permission WRITE_EXTERNAL_STORAGE is DENIED");
                throw new Exception("Permission WRITE_EXTERNAL_STORAGE is DENIED!!Please request permission again");
            }
        } else {
            // A null context is only logged, and the method returns normally, as if permission
            // were granted.
            Logger.logError(TAG, "checkPermission context is null");
        }
    }

}
