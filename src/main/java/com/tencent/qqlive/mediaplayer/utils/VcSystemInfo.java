package com.tencent.qqlive.mediaplayer.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备、网络、CPU 信息，供播放器策略与上报使用。耗时的值（CPU、内存）读一次后缓存。
 */
public class VcSystemInfo {
    private static final String TAG = "VcSystemInfo";
    private static final String SP_NAME = "qqlive_mediaplayer_sysinfo";
    private static final String KEY_GUID = "guid";
    private static final String KEY_PLAYER_STRATEGY = "player_strategy";

    /** getNetWorkType：无网络、WiFi、2G、3G、4G、其他移动网络 */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    public static final int NET_MOBILE_OTHER = 5;

    /** getNetworkClass：未知、WiFi、2G、3G、有线、4G */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_WIFI = 1;
    public static final int NETWORK_CLASS_2G = 2;
    public static final int NETWORK_CLASS_3G = 3;
    public static final int NETWORK_CLASS_LINE = 4;
    public static final int NETWORK_CLASS_4G = 5;

    /** getCpuArchitecture：x86 为 1，mips 为 2，armv5 为 3，armv6 为 4，armv7 无 neon 为 5，armv7 neon 为 6，arm64 为 7 */
    public static final int CPU_X86 = 1;
    public static final int CPU_MIPS = 2;
    public static final int CPU_ARMV5 = 3;
    public static final int CPU_ARMV6 = 4;
    public static final int CPU_ARMV7 = 5;
    public static final int CPU_ARMV7_NEON = 6;
    public static final int CPU_ARM64 = 7;

    private static int sNumCores = -1;
    private static int sCpuArch = -1;
    private static String sCpuHardware = null;
    private static String sCpuInfo = null;
    private static long sMaxCpuFreq = -1;
    private static long sTotalMem = -1;
    private static long sInstallTime = -1;
    private static String sBSSID = null;

    private static ConnectivityManager connectivity(Context context) {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = connectivity(context);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkTypeMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static int mobileClass(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * @return NET_NONE、NET_WIFI、NET_2G、NET_3G、NET_4G 或 NET_MOBILE_OTHER（有线网络也算 WiFi）
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NET_WIFI;
        }
        switch (mobileClass(info.getSubtype())) {
            case NETWORK_CLASS_2G:
                return NET_2G;
            case NETWORK_CLASS_3G:
                return NET_3G;
            case NETWORK_CLASS_4G:
                return NET_4G;
            default:
                return NET_MOBILE_OTHER;
        }
    }

    /**
     * @return NETWORK_CLASS_* ，有线为 NETWORK_CLASS_LINE
     */
    public static int getNetworkClass(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_CLASS_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_CLASS_LINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_CLASS_WIFI;
        }
        return mobileClass(info.getSubtype());
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** WiFi 信号强度（RSSI，dBm），取不到为 0 */
    public static int getWifiNetStrength(Context context) {
        if (getNetWorkType(context) != NET_WIFI) {
            return 0;
        }
        WifiInfo info = wifiInfo(context);
        return info == null ? 0 : info.getRssi();
    }

    public static String getSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getBSSID(Context context) {
        if (sBSSID == null) {
            WifiInfo info = wifiInfo(context);
            sBSSID = info == null || info.getBSSID() == null ? "" : info.getBSSID();
        }
        return sBSSID;
    }

    public static String getDeviceMacAddr(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMSI(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    /** 设备号：IMEI，取不到用 ANDROID_ID */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        String id = getDeviceIMEI(context);
        if (TextUtils.isEmpty(id) && context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }

    private static String simOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** 移动国家码，SIM 运营商前三位 */
    public static int getMCC(Context context) {
        String op = simOperator(context);
        return op.length() >= 3 ? Utils.optInt(op.substring(0, 3), 0) : 0;
    }

    /** 移动网络码，SIM 运营商第四位起 */
    public static int getMNC(Context context) {
        String op = simOperator(context);
        return op.length() > 3 ? Utils.optInt(op.substring(3), 0) : 0;
    }

    public static int getOsVerInt() {
        return Build.VERSION.SDK_INT;
    }

    /** 由 Build.VERSION.RELEASE 推出的 API 级别，与 getOsVerInt 不同说明 ROM 改过版本号 */
    public static int getOsVerIntFromVerStr() {
        String release = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(release)) {
            return 0;
        }
        String[] parts = release.split("\\.");
        int major = Utils.optInt(parts[0], 0);
        int minor = parts.length > 1 ? Utils.optInt(parts[1], 0) : 0;
        int patch = parts.length > 2 ? Utils.optInt(parts[2], 0) : 0;
        if (major >= 10) {
            return major + 19;
        }
        switch (major) {
            case 9: return 28;
            case 8: return minor >= 1 ? 27 : 26;
            case 7: return minor >= 1 ? 25 : 24;
            case 6: return 23;
            case 5: return minor >= 1 ? 22 : 21;
            case 4:
                if (minor >= 4) return 19;
                if (minor == 3) return 18;
                if (minor == 2) return 17;
                if (minor == 1) return 16;
                return (patch >= 3) ? 15 : 14;
            case 3: return minor >= 2 ? 13 : (minor == 1 ? 12 : 11);
            case 2: return minor >= 3 ? 9 : (minor == 2 ? 8 : 7);
            default: return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, context == null ? null : context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static long getAppInstallTime(Context context) {
        if (sInstallTime < 0) {
            PackageInfo info = packageInfo(context, context == null ? null : context.getPackageName());
            sInstallTime = info == null ? 0 : info.firstInstallTime;
        }
        return sInstallTime;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** 渠道号：应用 meta-data 的 market_id，没有为 0 */
    public static int getMarketId(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            android.content.pm.ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            return ai.metaData == null ? 0 : ai.metaData.getInt("market_id", 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    private static DisplayMetrics displayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
        }
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return displayMetrics(context).heightPixels;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static synchronized int getNumCores() {
        if (sNumCores < 0) {
            File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
            int n = 0;
            if (cpus != null) {
                for (File f : cpus) {
                    if (f.getName().matches("cpu[0-9]+")) {
                        n++;
                    }
                }
            }
            sNumCores = n > 0 ? n : Runtime.getRuntime().availableProcessors();
        }
        return sNumCores;
    }

    private static String readCpuInfoField(String field) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(field)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        } finally {
            closeQuietly(reader);
        }
        return "";
    }

    public static synchronized String getCpuHarewareName() {
        if (sCpuHardware == null) {
            sCpuHardware = readCpuInfoField("Hardware");
        }
        return sCpuHardware;
    }

    /** CPU 型号名（/proc/cpuinfo 的 Processor 或 model name） */
    public static synchronized String getCpuInfo() {
        if (sCpuInfo == null) {
            String name = readCpuInfoField("Processor");
            if (TextUtils.isEmpty(name)) {
                name = readCpuInfoField("model name");
            }
            sCpuInfo = name;
        }
        return sCpuInfo;
    }

    /** @return CPU_* */
    @SuppressWarnings("deprecation")
    public static synchronized int getCpuArchitecture() {
        if (sCpuArch < 0) {
            String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI.toLowerCase();
            if (abi.contains("x86")) {
                sCpuArch = CPU_X86;
            } else if (abi.contains("mips")) {
                sCpuArch = CPU_MIPS;
            } else if (abi.contains("arm64") || abi.contains("aarch64")) {
                sCpuArch = CPU_ARM64;
            } else if (abi.contains("armeabi-v7a")) {
                sCpuArch = readCpuInfoField("Features").contains("neon") ? CPU_ARMV7_NEON : CPU_ARMV7;
            } else if (abi.contains("armeabi")) {
                sCpuArch = readCpuInfoField("CPU architecture").startsWith("6") ? CPU_ARMV6 : CPU_ARMV5;
            } else {
                sCpuArch = 0;
            }
        }
        return sCpuArch;
    }

    private static long readLongFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? 0 : Utils.optLong(line.trim(), 0);
        } catch (IOException e) {
            return 0;
        } finally {
            closeQuietly(reader);
        }
    }

    /** 最大主频，kHz */
    public static synchronized long getMaxCpuFreq() {
        if (sMaxCpuFreq < 0) {
            sMaxCpuFreq = readLongFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        }
        return sMaxCpuFreq;
    }

    /** 当前主频，kHz */
    public static long getCurrentCpuFreq() {
        return readLongFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /** 设备内存总量，字节 */
    public static synchronized long getTotalMem(Context context) {
        if (sTotalMem < 0) {
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                sTotalMem = mi.totalMem;
            } else {
                sTotalMem = 0;
            }
        }
        return sTotalMem;
    }

    /**
     * 两次 /proc/stat 的 "cpu" 行之间的 CPU 占用百分比；任一为空或读不出为 0。
     */
    public static long getSystemCpuUsage(String startStat, String endStat) {
        long[] start = parseCpuStat(startStat);
        long[] end = parseCpuStat(endStat);
        if (start == null || end == null) {
            return 0;
        }
        long total = end[0] - start[0];
        long idle = end[1] - start[1];
        if (total <= 0) {
            return 0;
        }
        return (total - idle) * 100 / total;
    }

    /** @return {总时间, 空闲时间}（idle + iowait） */
    private static long[] parseCpuStat(String stat) {
        if (TextUtils.isEmpty(stat)) {
            return null;
        }
        String[] fields = stat.trim().split("\\s+");
        if (fields.length < 5 || !fields[0].startsWith("cpu")) {
            return null;
        }
        long total = 0;
        for (int i = 1; i < fields.length; i++) {
            total += Utils.optLong(fields[i], 0);
        }
        long idle = Utils.optLong(fields[4], 0) + (fields.length > 5 ? Utils.optLong(fields[5], 0) : 0);
        return new long[]{total, idle};
    }

    /**
     * 给广告用的机型档次：按核数与主频，低端 0、中端 1、高端 2。
     */
    public static int getPlayerLevel() {
        int cores = getNumCores();
        long freq = getMaxCpuFreq();
        if (cores >= 4 && freq >= 1500000) {
            return 2;
        }
        if (cores >= 2 && freq >= 1000000) {
            return 1;
        }
        return 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void writeGuidToStorage(Context context, String guid) {
        if (context != null) {
            prefs(context).edit().putString(KEY_GUID, guid == null ? "" : guid).apply();
        }
    }

    public static String readGuidFromStorage(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_GUID, "");
    }

    /** 本地存下的播放策略（json），没有为空串 */
    public static String readPlayerStrategy(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_PLAYER_STRATEGY, "");
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
