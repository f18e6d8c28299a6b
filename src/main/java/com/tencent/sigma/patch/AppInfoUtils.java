/*
 * Static helpers that the patch code uses to read facts about the app, the device and the running
 * process, and to build request strings. Two results are kept in static fields after they are
 * first computed. One is the debuggable flag, guarded by double-checked locking. The other is the
 * user agent, which itself depends on that flag. The disk-space checks share getAvailableSpace,
 * which returns -1 when the space cannot be read, so a threshold comparison treats a failure as
 * too little space. The strings returned by getProcessType are the same literals that
 * isMainProcess, isPatchProcess and isNameFailProcess compare against.
 */
package com.tencent.sigma.patch;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.reading.system.injector.DeviceModelSerial;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用相关信息工具类
 */

class AppInfoUtils {

    /**
     * Set by getUserAgent and reused on later calls; an empty value counts as not cached, so it is
     * computed again.
     */
    private static String cachedUserAgent;
    /**
     * Boxed so that null can mean not yet computed; volatile so that the unsynchronized first read
     * in isDebuggable sees a fully published value.
     */
    private static volatile Boolean cachedDebuggable = null;

    private static final String appDisplayName = AppConstants.appDisplayName;
    static final String permissionAction = AppConstants.permissionAction;
    static final String configFileName = AppConstants.dexListFileName;
    private AppInfoUtils() {

    }

    static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    static int getAppVersionCode(Context context) {
        return AppConstants.versionCode;
    }

    /**
     * Measures the filesystem holding the cache directory's parent rather than the cache directory
     * itself. Returns -1 when there is no context or cache directory, or when the measurement
     * throws.
     */
    static long getAvailableCacheSpace(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return -1;
        }
        try {
            long start = System.currentTimeMillis();
            long available = getAvailableSpace(context.getCacheDir().getParentFile());
            long end = System.currentTimeMillis();
            return available;
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Free bytes available to the app on the filesystem containing the file. Returns -1 for a null
     * or missing file and for any StatFs failure, which is swallowed.
     */
    static long getAvailableSpace(File file) {
        long available = -1;
        if (file == null || !file.exists()) {
            return available;
        }
        try {
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            // blockSize is a long, so the int block count is widened before the multiply and large
            // volumes do not overflow: 10,000,000 blocks of 4096 bytes give 40,960,000,000.
            available = stat.getAvailableBlocks() * blockSize;
        } catch (Throwable t) {
        }
        return available;
    }

    /**
     * Unwraps only one level of ContextWrapper; any other context is returned as it is.
     */
    static Context getBaseContext2(Context context) {
        return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : context;
    }

    /**
     * Returns null when the package manager or package name is missing or throws, or when the
     * lookup fails. GET_META_DATA makes the result carry the manifest meta-data bundle.
     */
    static ApplicationInfo getApplicationInfo2(Context context) {
        ApplicationInfo appInfo = null;
        PackageManager manager;
        String packageName;

        try {
            manager = context.getPackageManager();
            packageName = context.getPackageName();
            if (manager == null || packageName == null) {
                return appInfo;
            }
        } catch (RuntimeException e) {
            return appInfo;
        }

        try {
            appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Replaces ':', '/' and '-' with '_' so the fingerprint can serve as a key, e.g. "a/b:c-d"
     * becomes "a_b_c_d". An empty fingerprint gives "".
     */
    static String getFingerprintKey() {
        String fingerprint = Build.FINGERPRINT;
        if (TextUtils.isEmpty(fingerprint)) {
            return "";
        } else {
            return fingerprint.replaceAll("[:/-]", "_");
        }
    }

    /**
     * Finds the entry whose pid matches this process and classifies it by name. The bare package
     * name gives mainProcess. A name with a ':' gives the suffix in lowercase plus "Process"
     * ("pkg:push" gives "pushProcess"), and a PATCH suffix in any case gives patchProcess. Any
     * other name gives unknownProcess. If no entry matches or the lookup throws, the result is
     * getNameFailProcess.
     */
    static String getProcessType(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            if (processList != null && processList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    if (android.os.Process.myPid() == process.pid) {
                        String processName = process.processName;
                        if (processName.equals(context.getPackageName())) {
                            return "mainProcess";
                        } else if (processName.indexOf(":") >= 0) {
                            String suffixName = processName.substring(processName.indexOf
                                    (":") + 1).toUpperCase(Locale.CHINA);
                            if (suffixName.equals("PATCH")) {
                                return "patchProcess";
                            } else {
                                return suffixName.toLowerCase() + "Process";
                            }
                        } else {
                            return "unknownProcess";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "getNameFailProcess";


    }

    /**
     * Percent-encodes as UTF-8, then adjusts URLEncoder's form encoding: '+' for a space becomes
     * %20, %7E goes back to '~', and '*' becomes %2A. So "a b*~" ends as "a%20b%2A~". Returns ""
     * if encoding throws.
     */
    static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20").replaceAll("%7E", "~").replaceAll("\\*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * Joins the pairs as name=value separated by '&', encoding only the values. A pair with an
     * empty name or value is dropped, so {a="1", b=""} gives "a=1". Order follows the map's key
     * iteration.
     */
    static String buildQueryString(Map<String, String> queryParam) {

        StringBuffer buffer = new StringBuffer(1000);
        for (String name : queryParam.keySet()) {
            String val = queryParam.get(name);
            if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(val))) {
                continue;
            }
            buffer.append(name).append("=").append(urlEncode(val)).append("&");
        }

        // Strips the trailing '&' left after the last appended pair; an empty buffer stays empty.
        for (; buffer.length() > 0; ) {
            if (buffer.charAt(buffer.length() - 1) != '&') {
                break;
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * Reads the dex list asset named by configFileName and passes its text to
     * PatchConfigParser.parseMd5Map.
     */
    static Map<String, String> getConfigMap(Context context) {

        String dexListContent = FileUtils2.readAsset(context, configFileName);
        return PatchConfigParser.parseMd5Map(dexListContent);
    }

    static void sendMainNotify(Context context) {
        Intent intent = new Intent("com.tencent.sigma.patch.notify.main");
        sendPermissionBroadcast(context, intent);
    }

    /**
     * Only receivers holding the permissionAction permission get the broadcast.
     */
    static void sendPermissionBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent, permissionAction);
    }

    /**
     * Returns true as soon as any check matches. The model is lowercased first, so model matches
     * ignore case, while the fingerprint, manufacturer, brand and device checks are
     * case-sensitive.
     */
    public static synchronized boolean isEmulator() {
        String phoneModel;
        if (DeviceModelSerial.getModel() == null) {
            phoneModel = "";
        } else {
            phoneModel = DeviceModelSerial.getModel().toLowerCase();
        }

        boolean ret = Build.FINGERPRINT.startsWith("generic");
        ret = ret || Build.FINGERPRINT.startsWith("unknown");
        ret = ret || phoneModel.contains("google_sdk");
        ret = ret || phoneModel.contains("emulator");
        ret = ret || phoneModel.contains("android sdk built for x86");
        ret = ret || phoneModel.contains("bignox");
        ret = ret || phoneModel.contains("noxw");
        ret = ret || phoneModel.contains("microvirt");
        ret = ret || Build.MANUFACTURER.contains("Genymotion");
        ret = ret || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        ret = ret || "google_sdk".equals(Build.PRODUCT);

        return ret;
    }

    /**
     * Reads FLAG_DEBUGGABLE once and caches it for the life of the process. If the lookup throws,
     * false is cached, so later calls also return false without trying again.
     */
    static boolean isDebuggable(Context context) {
        try {
            if (cachedDebuggable == null) {
                synchronized (AppInfoUtils.class) {
                    if (cachedDebuggable == null) {
                        ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                                context.getPackageName(), 0);
                        cachedDebuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
                        return cachedDebuggable;
                    }
                }
            }
            return cachedDebuggable;
        } catch (Exception e) {
            cachedDebuggable = false;
        }

        return cachedDebuggable;
    }

    // 可用空间不少于 40MB
    static boolean hasEnoughSpace(File file) {
        // A failed measurement returns -1, which is below the threshold, so an unreadable volume
        // counts as not enough space; a value exactly at the threshold passes.
        return getAvailableSpace(file) >= 41943040L;
    }

    static boolean isPatchProcess(String processType) {
        return "patchProcess".equals(processType);
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return targetSdkVersion;

    }


    /**
     * Depends on isDebuggable, so a debuggable build always reports "android_test". Otherwise the
     * display name is URL-encoded and followed by the version code and "(android)". The result
     * stays in cachedUserAgent for later calls.
     */
    static String getUserAgent(Context context) {

        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }

        if (isDebuggable(context)) {
            cachedUserAgent = "android_test";
        } else {
            cachedUserAgent = URLEncoder.encode(appDisplayName) + getAppVersionCode(context) + "(android)";
        }

        return cachedUserAgent;
    }

    /**
     * True only when saveOsVer has stored an earlier OS level and the current one is higher, e.g.
     * 28 stored and 30 now. A missing record reads as 0 and gives false.
     */
    static boolean isSdkUpgraded(Context context) {
        int lastVer = PatchPreferences.getOsVer(context);
        int newVer = Build.VERSION.SDK_INT;

        if (lastVer > 0 && newVer > lastVer) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isMainProcess(String processType) {
        return "mainProcess".equals(processType);
    }

    /**
     * Returns AppConstants.versionName; the context is not used.
     */
    static String getPermission(Context context) {
        return AppConstants.versionName;
    }

    static boolean isNameFailProcess(String processType) {
        return "getNameFailProcess".equals(processType);
    }

    /**
     * Prefers channel.ini in key=value form and takes the trimmed text after the first '=', so
     * "channel=abc" gives "abc". If that yields nothing, the whole channel asset is used. Never
     * returns null.
     */
    static String getChannel(Context context) {
        String channel = null;
        String content = FileUtils2.readAsset(context, "channel.ini");
        if (!TextUtils.isEmpty(content)) {
            String[] split = content.split("=");
            if (split != null && split.length >= 2) {
                channel = split[1].trim();
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = FileUtils2.readAsset(context, "channel");
        }
        return TextUtils.isEmpty(channel) ? "" : channel.trim();
    }

    private static boolean isEmptyImei(String imei) {
        return imei == null || imei.equals("") || imei.equals("000000000000000");
    }

    /**
     * Returns the stored IMEI unchanged when there is one. Otherwise it builds a value from the
     * current time in milliseconds followed by a random number below 1,000,000, and prefixes
     * "sim_" when isEmulator reports an emulator. This method does not save the generated value,
     * so each call without a stored IMEI yields a new one.
     */
    static String getDeviceId(Context context) {
        String deviceId = PatchPreferences.getImei(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (isEmptyImei(deviceId)) {
            Random random = new Random();
            deviceId = "" + System.currentTimeMillis() + random.nextInt(1000000);
        }
        if (isEmulator()) {
            deviceId = "sim_" + deviceId;
        }
        return deviceId;
    }
}
