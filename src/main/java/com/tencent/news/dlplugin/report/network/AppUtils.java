/*
 * Gathers app and device facts and builds URL query strings: version code and name, channel,
 * device id, user agent, debug flag and free storage space. Several lookups run once and are kept
 * in static fields, so later calls ignore the Context passed in. getUserAgent builds on
 * isDebugMode and getVersionCode, which both read this app's package data through the
 * PackageManager. convertMap2UrlParam relies on urlEncode for values. Many lookup failures are
 * caught and turned into fallbacks such as -1, 0, null, "" or "1.0" rather than thrown.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.reading.system.injector.DeviceIdentifiers;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AppUtils {

    private final static String APPNAME = AppConstants.APP_NAME;
    /**
     * Lazy caches: -1 or null means not yet looked up, and once set a value persists for as long
     * as the class stays loaded.
     */
    private static int VERSION_CODE = -1;
    private static String VERSION_NAME;
    private static String DEV_ID;
    /**
     * Boolean rather than boolean, so null can mark the flag as not yet read.
     */
    private static Boolean isDebug;
    private static String userAgent;

    private AppUtils() {
    }

    /**
     * Joins pairs as key=value&...; keys go in raw, values go through urlEncode, and order follows
     * the map's iteration. A pair with an empty key or value is dropped. Example: {a: "x y", b:
     * ""} gives "a=x%20y", and an empty map gives "".
     */
    static String convertMap2UrlParam(Map<String, String> params) {
        StringBuffer paramString = new StringBuffer(1000);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                paramString.append(key).append("=").append(urlEncode(value)).append("&");
            }
        }
        // Strips the trailing separator left by the loop; the length check lets this run on an
        // empty buffer.
        while (paramString.length() > 0 && paramString.charAt(paramString.length() - 1) == '&') {
            paramString.deleteCharAt(paramString.length() - 1);
        }
        return paramString.toString();
    }

    public static String getAndroidID(Context context) {
        return DeviceIdentifiers.getSecureString(context.getContentResolver(), "android_id");
    }

    /**
     * 获取ApplicationInfo
     *
     * @param context Context
     * @return ApplicationInfo
     */
    static ApplicationInfo getApplicationInfo(Context context) {
        PackageManager pm;
        String appPackName;
        // A RuntimeException from the Context gives null at once, and a failing lookup later also
        // ends in null, so callers must check the result.
        try {
            pm = context.getPackageManager();
            appPackName = context.getPackageName();
        } catch (RuntimeException e) {
            Log.w("Replugin_AppUtils", "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.", e);
            return null;
        }
        if (pm != null && appPackName != null) {
            try {
                return pm.getApplicationInfo(appPackName, PackageManager.GET_SHARED_LIBRARY_FILES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取文件路径所在的盘区的剩余大小
     *
     * @param file File
     * @return long
     */
    static long getAvailableSize(File file) {
        // -1 stands for unknown: a null file, a missing path or a StatFs failure.
        long size = -1;
        if (file != null) {
            if (file.exists()) {
                try {
                    StatFs sf = new StatFs(file.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getAvailableBlocks();
                    // Free bytes are block size times available blocks, e.g. 4096 * 1000 =
                    // 4,096,000.
                    size = blockSize * blockCount;
                } catch (Throwable e) {
                }
            }
        }
        return size;
    }

    /**
     * 读取渠道信息
     *
     * @param context Context
     * @return String
     */
    public static String getChannel(Context context) {
        // channel.ini is read as key=value and the text after the first '=' is kept, up to any
        // second '=': "channel=abc" yields "abc", and "a=b=c" yields "b".
        String temp = FileUtils.readStringFromAssets(context, "channel.ini");
        String channel = null;
        if (!TextUtils.isEmpty(temp)) {
            String[] channelInfo = temp.split("=");
            if (channelInfo.length >= 2) {
                channel = channelInfo[1].trim();
            }
        }
        // Falls back to the whole content of the asset named channel, then to an empty string, so
        // the result is never null.
        if (TextUtils.isEmpty(channel)) {
            channel = FileUtils.readStringFromAssets(context, "channel");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        return channel.trim();
    }

    /**
     * Resolution order: the cached value, the devId value stored through SpReport, the secure
     * android_id, and finally a generated id. Only a generated id is written back; an android_id
     * is cached in memory only.
     */
    public static String getDevId(Context context) {
        if (TextUtils.isEmpty(DEV_ID)) {
            DEV_ID = SpReport.getString(context, "devId", null);
            if (TextUtils.isEmpty(DEV_ID)) {
                DEV_ID = DeviceIdentifiers.getSecureString(context.getContentResolver(), "android_id");
            }
            if (TextUtils.isEmpty(DEV_ID)) {
                Random random = new Random();
                // The generated id is the current millisecond time followed by a random number
                // from 0 to 999999 with no padding, so its length varies.
                DEV_ID = System.currentTimeMillis() + "" + random.nextInt(1000000);
                SpReport.putString(context, "devId", DEV_ID);
            }
        }
        return DEV_ID;
    }

    /**
     * 获取外部存储卡上的缓存目录
     *
     * @param context Context
     * @return File
     */
    static File getExternalStorageCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static String getHardWareInfo() {
        String FINGERPRINT = Build.FINGERPRINT;
        if (TextUtils.isEmpty(FINGERPRINT)) {
            return "";
        }
        // Replaces every ':', '/' and '-' with '_', e.g. "a/b:c-d" becomes "a_b_c_d".
        return FINGERPRINT.replaceAll("[:/-]", "_");
    }

    /**
     * 获取data目录的剩余空间
     *
     * @param context Context
     * @return long
     */
    static long getInternalStorageAvailableSize(Context context) {
        long size = -1;
        if (context != null && context.getCacheDir() != null) {
            try {
                long start = System.currentTimeMillis();
                // The parent of the cache directory is the app's data directory, so this measures
                // free space on that volume; -1 is kept for a null context, a null cache dir or
                // any failure.
                File dir = context.getCacheDir().getParentFile();
                size = getAvailableSize(dir);
                long cost = System.currentTimeMillis() - start;
                Log.d("Replugin_AppUtils", "AppUtils, getInternalStorageAvailableSize:" + size + " time:" + cost);
            } catch (Throwable e) {
                size = -1;
            }
        }
        return size;
    }

    /**
     * Returns null when the package manager does not know this package name; callers then fall
     * back to defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    public static int getSystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static int getTargetSdkVersion(Context context) {
        int version = 0;
        try {
            // Returns 0 when the package lookup fails.
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Replugin_AppUtils", e.getMessage(), e);
        }
        return version;
    }

    /**
     * 获取User-Agent中应用部分的值
     *
     * @param context Context
     * @return String
     */
    static String getUserAgent(Context context) {
        // Cached after the first call, so a later change in debug state or version code is not
        // picked up.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        if (isDebugMode(context)) {
            userAgent = "android_test";
        } else {
            // URLEncoder.encode without a charset uses the platform default; the result joins the
            // encoded app name, the version code and "(android)" with no separators.
            userAgent = URLEncoder.encode(APPNAME) + getVersionCode(context) + "(android)";
        }
        return userAgent;
    }

    public static int getVersionCode(Context context) {
        // -1 marks the cache as empty. A missing package info or a non-positive code both settle
        // on 1, which is then cached, so a failed first lookup is never retried.
        if (VERSION_CODE == -1) {
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                VERSION_CODE = info.versionCode;
            }
            if (VERSION_CODE <= 0) {
                VERSION_CODE = 1;
            }
        }
        return VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        // A missing or empty versionName becomes "1.0" and stays cached.
        if (VERSION_NAME == null) {
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                VERSION_NAME = info.versionName;
            }
            if (TextUtils.isEmpty(VERSION_NAME)) {
                VERSION_NAME = "1.0";
            }
        }
        return VERSION_NAME;
    }

    /**
     * 是否是测试环境
     *
     * @param context Context
     * @return boolean
     */
    static boolean isDebugMode(Context context) {
        try {
            if (isDebug == null) {
                // Tests the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo.
                isDebug = (context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE)
                        != 0;
            }
            return isDebug;
        } catch (Exception e) {
            // Any failure caches false, so later calls return false without retrying.
            isDebug = false;
        }
        return isDebug;
    }

    static String urlEncode(String url) {
        try {
            // URLEncoder produces form encoding; the replacements turn it into percent-encoding:
            // '+' becomes %20, %7E goes back to '~' and '*' becomes %2A. Example: "a b*~" gives
            // "a%20b%2A~". Any exception yields "".
            return URLEncoder.encode(url, "UTF-8").replaceAll("\\+", "%20")
                    .replaceAll("%7E", "~").replaceAll("\\*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
