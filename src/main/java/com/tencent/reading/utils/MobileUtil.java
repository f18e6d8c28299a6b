/*
 * Collects device facts (display, density, CPU, memory, storage, ROM, channel and network
 * identity) and offers view, touch-area, keyboard and bitmap helpers, all as static members of one
 * class. Most getters fill a static cache on their first call and return it afterwards, using -1,
 * 0 or null as the marker for "not yet computed". Display readings go through getDisplay, which
 * asks ContextHolder's application context for the default display, while package, service and
 * resource lookups go through AppGlobals.getApplication(). CPU classification chains
 * getPerformanceLevel to getCpuAbiType, which calls readCpuInfo to fill the public cpu fields when
 * cpuArch is still 0. Channel lookup chains an APK marker, asset files, a system property and
 * brand-specific file paths.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dike.lib.apkmarker.ApkMarkerReader;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.utils.ui.TouchDelegateGroup;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.statusbar.StatusBarHelper.StatusBarHost;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MobileUtil {

    /**
     * Timestamp of the last call to either isCalledWithin or isRapidRepeat; both read and
     * overwrite it, so a call to one shortens the window seen by the other.
     */
    private static long lastCallTime = 0L;
    /**
     * Computed when the class is loaded, so ContextHolder must already hold the application
     * context before any member of this class is first touched.
     */
    public static int screenShortSide = getDisplayShortSide();
    private static Display defaultDisplay;
    /**
     * 0 means not yet computed; getPerformanceLevel always stores a non-zero level, so the
     * computation runs only once.
     */
    private static int performanceLevel = 0;

    /**
     * Filled by readCpuInfo from /proc/cpuinfo; hardware becomes "Unknown" when reading or parsing
     * fails.
     */
    public static String hardware = "";
    /**
     * 0 until readCpuInfo finds a "CPU architecture" line, and getCpuAbiType uses 0 as its signal
     * to call readCpuInfo.
     */
    public static int cpuArch = 0;
    public static String cpuFeatures = "";
    public static String cpuModel = "N/A";
    public static int targetSdk = -1;

    public static int smallSize = 16;
    public static int mediumSize = 32;
    public static int largeSize = 64;
    public static int xlargeSize = 128;
    public static int defaultScale = 1;
    private static String macAddress;
    private static String osVersion;
    private static String model;
    private static String tencentMapKey = null;
    private static String channelCache;
    /**
     * Volatile so a value published by getFixedChannel on one thread is seen by others; null means
     * not yet looked up, and a failed lookup stores "".
     */
    private static volatile String fixedChannel;
    private static boolean fullScreenMode = false;
    /**
     * Volatile flag written by setShowWebViewTip and read by shouldShowWebViewTip, possibly from
     * different threads.
     */
    private static volatile boolean showWebViewTip = false;

    public static int unusedInt = 0;
    private static float density;

    /**
     * Cached memory class in megabytes, replaced by the large-heap class when the app declares a
     * large heap; -1 until getMemoryClassLimit runs.
     */
    private static int memoryClass = -1;
    private static DisplayMetrics displayMetrics;
    private static int orientation;
    private static long repeatIntervalMs = 500L;
    private static long installTime = 0;
    private static int tenDpPx = 0;
    private static int densityDpiCache = 0;
    private static boolean debuggableOverride = false;
    private static int touchSlop = -1;
    private static String emuiVersion;
    /**
     * Tri-state caches for the ROM checks: -1 unknown, 0 false, 1 true.
     */
    private static int emuiFlag = -1;
    private static int colorOsFlag = -1;
    private static int emui9Flag = -1;
    private static int emui401Flag = -1;
    private static int cpuCoreCount = -1;
    /**
     * Window size recorded by updateMultiWindowSize; while positive on API 24 and above it
     * overrides getScreenWidth and getScreenHeight for activities that need translucency.
     */
    private static int multiWindowWidth = 0;
    private static int multiWindowHeight = 0;

    private static int cpuTypeCache = -1;
    private static String manufacturerCache;

    public static boolean rootChecked = false;
    public static boolean isRooted = false;

    /**
     * Despite their names, updateScreenSize stores the current horizontal extent in shortSide and
     * the vertical extent in longSide.
     */
    private static int screenRotationCache = -1;
    private static int longSide;
    private static int shortSide;

    /**
     * Entering full screen clears FLAG_FORCE_NOT_FULLSCREEN before setting FLAG_FULLSCREEN, and
     * leaving does the reverse, so the two flags are never both set by this method.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // When StatusBarHelper.isFlyme holds, the status bar mode is reapplied from the host's
            // own light and full-screen state after leaving full screen.
            if ((activity instanceof StatusBarHost) && StatusBarHelper.isFlyme) {
                StatusBarHost statusBarHost = (StatusBarHost) activity;
                StatusBarHelper.setFlymeStatusBarMode(statusBarHost, statusBarHost.isStatusBarLightMode(), statusBarHost.isFullScreenMode());
            }
        }
    }

    /**
     * Fetches the default display afresh on every call through ContextHolder's application context
     * and stores it in defaultDisplay before returning it.
     */
    private static Display getDisplay() {
        MobileUtil.defaultDisplay = ((WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return MobileUtil.defaultDisplay;
    }

    /**
     * Synchronized so concurrent first calls don't read the sources twice. An empty result is not
     * treated as cached, so a device with no channel anywhere rereads every source on each call.
     */
    public static synchronized String getChannel() {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        // The channel embedded in the installed APK (key "channel") is tried first; reading the
        // asset files happens only when it is empty.
        channelCache = readChannelFromApk();
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        // channel.ini is read as "key=value" text; for "channel=abc" the split gives ["channel",
        // "abc"] and "abc" is kept. A value that itself contains '=' keeps only the part before
        // its first '='.
        String iniText = FileUtil.readAssetText("channel.ini");
        if (!StringFormatUtils.isEmpty((CharSequence) iniText) && iniText.length() > 0) {
            String[] split = iniText.split("=");
            if (split.length >= 2) {
                channelCache = split[1].trim();
            }
        }
        // Last resort: the whole text of the "channel" asset, trimmed.
        if (StringFormatUtils.isEmpty((CharSequence) channelCache)) {
            channelCache = FileUtil.readAssetText("channel").trim();
        }
        return channelCache;
    }

    /**
     * Computed once per process: on devices where isEmui() holds a system property is tried first,
     * otherwise or on an empty property the fixed file paths are read. A miss is stored as "" and
     * the result is logged once.
     */
    public static String getFixedChannel() {
        if (fixedChannel == null) {
            if (isEmui()) {
                String propertyChannel = getSystemProperty("ro.channel.com.tencent.reading");
                if (!TextUtils.isEmpty(propertyChannel)) {
                    fixedChannel = propertyChannel;
                } else {
                    fixedChannel = readChannelFromSystemPaths();
                }
            } else {
                fixedChannel = readChannelFromSystemPaths();
            }
            if (fixedChannel == null) {
                fixedChannel = "";
            }
            UploadLogProxy.getInstance().getLogger().log("MobileUtil", "fixchannel:" + fixedChannel);
        }
        return fixedChannel;
    }

    /**
     * Returns the channel from the first path that is non-empty and yields a non-empty value, in
     * array order, so brand-specific paths win over generic ones; "" when none does.
     */
    private static String readChannelFromPaths(String... strArr) {
        String channel;
        if (strArr != null && strArr.length > 0) {
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(strArr[i]) && !TextUtils.isEmpty(channel = readChannelFromFile(strArr[i]))) {
                    return channel;
                }
            }
        }
        return "";
    }

    /**
     * Opens the APK at the package code path in read mode and reads its "channel" entry with "" as
     * the default. Any Exception, including a failed open, leaves the result null; other
     * Throwables propagate after the entry is closed.
     */
    private static String readChannelFromApk() {
        ApkMarkerReader apkReader = new ApkMarkerReader();
        apkReader.apkPath = AppGlobals.getApplication().getPackageCodePath();
        String channel = null;
        ApkMarkerReader.ApkMarkerEntry record = null;
        try {
            record = apkReader.open("r");
            channel = record.getString("channel", "");
            if (record != null) {
                record.close();
            }
        } catch (Exception e) {
            if (record != null) {
                record.close();
            }
        } catch (Throwable th) {
            if (record != null) {
                record.close();
            }
            throw th;
        }
        return channel;
    }

    /**
     * Returns null, after logging, when the path is empty or the file doesn't exist; otherwise the
     * trimmed text after the first '=' of the file content, or null if there is no '='.
     */
    private static String readChannelFromFile(String filePath) {
        String[] split;
        String channel = null;
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            UploadLogProxy.getInstance().getLogger().log("MobileUtil", "readChannelFromFile, fileNotExist, filePath:" + filePath);
        } else {
            String content = FileUtil.readString(filePath);
            if (!TextUtils.isEmpty(content) && (split = content.split("=")) != null && split.length > 1) {
                channel = split[1].trim();
            }
        }
        return channel;
    }

    private static String readChannelFromSystemPaths() {
        return readChannelFromPaths(buildChannelPaths());
    }

    /**
     * Builds four candidates: brand-specific and generic names under /system/etc/ and
     * /data/etc/appchannel/, with the brand lowercased. When isVivo or isXiaomi holds, the last
     * slot is replaced by a path from the platform.
     */
    private static String[] buildChannelPaths() {
        String[] strArr = new String[4];
        strArr[0] = "/system/etc/" + Build.BRAND.toLowerCase() + "_com_tencent_reading_channel";
        strArr[1] = "/data/etc/appchannel/" + Build.BRAND.toLowerCase() + "_com_tencent_reading_channel";
        strArr[2] = "/system/etc/com_tencent_reading_channel";
        strArr[3] = "/data/etc/appchannel/com_tencent_reading_channel";
        if (isVivo()) {
            setVivoChannelPath(strArr);
        } else if (isXiaomi()) {
            setMiuiChannelPath(strArr);
        }
        return strArr;
    }

    /**
     * Replaces the last slot with the "ro.preinstall.path" system property followed by a fixed
     * file name; if the reflective call throws, the slot keeps its default path.
     */
    private static void setVivoChannelPath(String[] strArr) {
        if (strArr != null && strArr.length > 0) {
            try {
                strArr[strArr.length - 1] = ((String) CacheCleaner.invokeMethodByClassName("android.os.SystemProperties", "get", null, new Class[]{String.class}, new String[]{"ro.preinstall.path"})) + "vivo_com_tencent_reading_channel";
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Replaces the last slot with the path returned by a platform method for this package; any
     * Exception leaves the default path in place.
     */
    private static void setMiuiChannelPath(String[] strArr) {
        if (strArr != null && strArr.length > 0) {
            try {
                strArr[strArr.length - 1] = (String) CacheCleaner.invokeMethodByClassName("miui.os.MiuiInit", "getMiuiChannelPath", null, new Class[]{String.class}, new String[]{AppGlobals.getApplication().getPackageName()});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(String);
     * returns "" when the reflective call fails.
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, key);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Records the current time and reports whether less than interval milliseconds passed since
     * the previous call. Example: calls at 1000 ms and 1300 ms with interval 500 give 300 < 500,
     * so true. The very first call compares against 0 and is false for any realistic interval.
     */
    public static boolean isCalledWithin(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastCallTime;
        lastCallTime = currentTimeMillis;
        return currentTimeMillis - lastTime < interval;
    }

    /**
     * Same check as isCalledWithin with the fixed repeatIntervalMs of 500 ms, sharing the same
     * timestamp.
     */
    public static boolean isRapidRepeat() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastCallTime;
        lastCallTime = currentTimeMillis;
        return currentTimeMillis - lastTime < repeatIntervalMs;
    }

    /**
     * Resolved once and cached for the process, including the "mac unknown" fallback; later calls
     * never retry.
     */
    public static synchronized String getMacAddress() {
        String macAddress2;
        synchronized (MobileUtil.class) {
            if (macAddress == null) {
                try {
                    WifiInfo connectionInfo = ((WifiManager) AppGlobals.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    if (connectionInfo != null) {
                        macAddress = connectionInfo.getMacAddress();
                    }
                    // An empty value or the fixed placeholder 02:00:00:00:00:00 that newer
                    // platform versions report through WifiInfo triggers the network-interface
                    // fallback.
                    if (macAddress == null || macAddress.equals("") || "02:00:00:00:00:00".equals(macAddress)) {
                        macAddress = getWlan0MacAddress();
                        if (TextUtils.isEmpty(macAddress)) {
                            macAddress = "mac unknown";
                        }
                    }
                } catch (Exception e) {
                    macAddress = "mac unknown";
                }
            }
            macAddress2 = macAddress;
        }
        return macAddress2;
    }

    /**
     * Scans network interfaces for one named "wlan0" (case-insensitive) and formats its hardware
     * address; returns "" when there is no such interface, it has no address, or enumeration
     * throws.
     */
    public static String getWlan0MacAddress() {
        String macAddress = "";
        try {
            if (NetworkInterface.getNetworkInterfaces() != null) {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            return "";
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            // Each byte becomes two uppercase hex digits plus ':', so bytes 0x0A,
                            // 0x1B give "0A:1B:" before the trailing colon is removed.
                            sb.append(String.format("%02X:", Byte.valueOf(b)));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        return sb.toString();
                    }
                }
            }
            return macAddress;
        } catch (Exception e) {
            return macAddress;
        }
    }

    @Deprecated
    public static String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * Looks up the application meta-data (flag 128, GET_META_DATA) once; if the key is absent the
     * field stays null, so the lookup repeats on later calls and "" is returned.
     */
    public static String getTencentMapKey() {
        if (tencentMapKey == null) {
            try {
                ApplicationInfo applicationInfo = AppGlobals.getApplication().getPackageManager().getApplicationInfo(AppGlobals.getApplication().getPackageName(), 128);
                tencentMapKey = applicationInfo.metaData.getString("TencentMapSDK");
            } catch (Throwable th) {
            }
        }
        return StringFormatUtils.nullToEmpty(tencentMapKey);
    }

    /**
     * Starts at 11, drops to 1 when getCpuAbiType is not 6, then core count and cpu0 maximum
     * frequency (kHz divided by 1000 to MHz) override it; later checks win. Example: 2 cores at
     * 1,200,000 kHz give 1200 MHz < 1400, so 11; 2 cores at 1,800,000 kHz give 16; 4 or more cores
     * give 21 regardless of the ABI.
     */
    public static int getPerformanceLevel() {
        if (performanceLevel != 0) {
            return performanceLevel;
        }
        performanceLevel = 11;
        if (getCpuAbiType() != 6) {
            performanceLevel = 1;
        }
        // A frequency of 0 (unreadable file) counts as at most 1000 MHz here, so a single-core
        // device with no readable frequency gets 6.
        if (getCpuCoreCount() == 1 && getCpuMaxFreq() / 1000 <= 1000) {
            performanceLevel = 6;
        }
        if ((getCpuCoreCount() == 1 && getCpuMaxFreq() / 1000 > 1000) || (getCpuCoreCount() == 2 && getCpuMaxFreq() / 1000 < 1400)) {
            performanceLevel = 11;
        }
        if (getCpuCoreCount() == 2 && getCpuMaxFreq() / 1000 >= 1400) {
            performanceLevel = 16;
        }
        if (getCpuCoreCount() >= 4) {
            performanceLevel = 21;
        }
        return performanceLevel;
    }

    /**
     * Reads cpu0's cpuinfo_max_freq (kHz), so the value is the maximum frequency of the core.
     * Returns 0 when the file is missing, empty or not numeric.
     */
    public static long getCpuMaxFreq() {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        long freq = 0L;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                String trim = readLine.trim();
                freq = (trim == null || trim.length() <= 0) ? 0 : Long.parseLong(trim);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return freq;
        } catch (Throwable th) {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            throw th;
        }
        // On success both readers are closed here; if closing throws, 0 is returned even though a
        // frequency was read.
        try {
            inputStreamReader.close();
            bufferedReader.close();
            return freq;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the current horizontal extent: the multi-window width when that override applies,
     * otherwise the value recomputed by updateScreenSize on every call.
     */
    public static int getScreenWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && multiWindowWidth > 0 && ActivityFlagHelper.isTranslucentRequired(ActivityStack.getInstance().getTopActivity())) {
            return multiWindowWidth;
        }
        updateScreenSize();
        return shortSide;
    }

    public static int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && multiWindowHeight > 0 && ActivityFlagHelper.isTranslucentRequired(ActivityStack.getInstance().getTopActivity())) {
            return multiWindowHeight;
        }
        updateScreenSize();
        return longSide;
    }

    /**
     * When getNavigationBarSize reports a vertical bar size, returns the physical display height
     * (getRealSize on API 17+, a reflective getRawHeight before that), never less than
     * getScreenHeight.
     */
    public static int getRealHeight(Context context) {
        int screenHeight = getScreenHeight();
        if (getNavigationBarSize(context).y <= 0) {
            return screenHeight;
        }
        int i = screenHeight;
        Point point = new Point();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getDisplay().getRealSize(point);
                i = point.y;
            } else {
                i = ((Integer) Display.class.getMethod("getRawHeight").invoke(getDisplay())).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i >= screenHeight ? i : screenHeight;
    }

    /**
     * Orientations 0 and 8 (landscape and reverse landscape from getOrientation2) store the larger
     * side in shortSide, so width and height follow the current orientation. If reading the
     * display throws, the previous values are kept.
     */
    private static void updateScreenSize() {
        try {
            Display display = getDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int orientation2 = getOrientation2(display);
            if (orientation2 == 0 || orientation2 == 8) {
                shortSide = Math.max(width, height);
                longSide = Math.min(width, height);
                return;
            }
            shortSide = Math.min(width, height);
            longSide = Math.max(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orientation-independent: the smaller of the default display's width and height in pixels.
     */
    public static int getDisplayShortSide() {
        return Math.min(getDisplay().getWidth(), getDisplay().getHeight());
    }

    public static int getDisplayLongSide() {
        return Math.max(getDisplay().getWidth(), getDisplay().getHeight());
    }

    /**
     * Reuses the cached metrics until the display orientation changes or resetCachedState clears
     * them; the context argument plays no part.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        int orientation2 = getDisplay().getOrientation();
        if (displayMetrics == null || orientation2 != orientation) {
            orientation = orientation2;
            displayMetrics = new DisplayMetrics();
            getDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and falls back to 38
     * px when any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        int i;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            i = context.getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString()));
        } catch (Exception e) {
            i = 38;
        }
        return i;
    }

    /**
     * Cached on first read; resetCachedState does not clear it, so a later density change is not
     * picked up here.
     */
    public static float getDensity() {
        if (density <= 0.0f) {
            density = getDisplayMetrics2(AppGlobals.getApplication()).density;
        }
        return density;
    }

    public static int getDensityDpi() {
        if (densityDpiCache <= 0) {
            densityDpiCache = getDisplayMetrics2(AppGlobals.getApplication()).densityDpi;
        }
        return densityDpiCache;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dp2px(int dp) {
        return (int) ((((float) dp) * getDensity()) + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) ((getDensity() * dp) + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) ((((float) px) / getDensity()) + 0.5f);
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    /**
     * px in dp, unrounded.
     */
    public static float px2dpF(int px) {
        return ((float) px) / getDensity();
    }

    /**
     * Whether the home screen is to tell the user that no usable WebView is installed.
     */
    public static boolean shouldShowWebViewTip() {
        return showWebViewTip;
    }

    public static void setShowWebViewTip(boolean show) {
        showWebViewTip = show;
    }

    public static int dp2pxInt(int dp) {
        return (int) ((((float) dp) * getDensity()) + 0.5f);
    }

    public static String getRomVersion() {
        return RomInfo.getInstance().getRomDescription();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Caches targetSdkVersion once found; when the package lookup fails it stays -1 and the lookup
     * repeats on the next call.
     */
    public static int getTargetSdkVersion() {
        if (targetSdk != -1) {
            return targetSdk;
        }
        try {
            targetSdk = AppGlobals.getApplication().getPackageManager().getPackageInfo(AppGlobals.getApplication().getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (Exception e) {
        }
        return targetSdk;
    }

    /**
     * Strips ':', '{', '}', ' ', '[', ']', '"' and '\'' from Build.MODEL once and caches the
     * result, so "Model X 2" becomes "ModelX2".
     */
    public static synchronized String getModel() {
        String result;
        synchronized (MobileUtil.class) {
            if (model == null) {
                model = Build.MODEL;
                model = model.replaceAll("[:{} \\[\\]\"']*", "");
                if (model == null) {
                    model = "";
                }
            }
            result = model;
        }
        return result;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput with 2 (SHOW_FORCED) forces the keyboard up, then showSoftInput with 1
     * (SHOW_IMPLICIT) targets the given view.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2, 0);
        inputMethodManager.showSoftInput(view, 1);
    }

    public static boolean hideSoftInputView(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Expands all four sides by the same amount; this sets the parent's only touch delegate, so a
     * later call for a sibling replaces it.
     */
    public static void expandTouchArea(View view, int size) {
        expandTouchAreaSides(view, size, size, size, size);
    }

    public static void expandTouchAreasUniform(int size, View... views) {
        expandTouchAreasSides(size, size, size, size, views);
    }

    /**
     * All views must be non-null and share the first view's parent, otherwise nothing is done. One
     * TouchDelegateGroup covers every view, so siblings can be expanded together without replacing
     * each other's delegate.
     */
    public static void expandTouchAreasSides(final int left, final int top, final int right, final int bottom, final View... views) {
        if (views != null && views.length > 0) {
            if (views[0] != null) {
                final View parent = (View) views[0].getParent();
                int length = views.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (views[index] == null || views[index].getParent() != parent) {
                        return;
                    } else {
                        index++;
                    }
                }
                // Posted to the parent so hit rectangles are read after the pending layout pass,
                // when the views have their final bounds.
                parent.post(new Runnable() {
                    public void run() {
                        TouchDelegateGroup touchDelegateGroup = new TouchDelegateGroup(views[0]);
                        for (View view : views) {
                            Rect rect = new Rect();
                            view.getHitRect(rect);
                            rect.top -= top;
                            rect.left -= left;
                            rect.right += right;
                            rect.bottom += bottom;
                            // Negative edges are clamped to 0: a hit rect (10, 10, 50, 50)
                            // expanded by 20 becomes (-10, -10, 70, 70), then (0, 0, 70, 70).
                            rect.top = rect.top < 0 ? 0 : rect.top;
                            rect.left = rect.left < 0 ? 0 : rect.left;
                            rect.right = rect.right < 0 ? 0 : rect.right;
                            rect.bottom = rect.bottom < 0 ? 0 : rect.bottom;
                            touchDelegateGroup.addDelegate(MobileUtil.createTouchDelegate(rect, view));
                        }
                        // Replaces any touch delegate the parent already had.
                        parent.setTouchDelegate(touchDelegateGroup);
                    }
                });
            }
        }
    }

    /**
     * API 28 and above use the platform TouchDelegate; older versions use ExpandedTouchDelegate.
     */
    private static TouchDelegate createTouchDelegate(Rect rect, View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new TouchDelegate(rect, view) : new ExpandedTouchDelegate(rect, view);
    }

    /**
     * Single-view variant: requires a parent, posts through MainThreadUtils, and replaces the
     * parent's touch delegate with one covering only this view.
     */
    public static void expandTouchAreaSides(final View view, final int left, final int top, final int right, final int bottom) {
        if (view != null) {
            final View parent = (View) view.getParent();
            if (parent != null) {
                MainThreadUtils.post(new Runnable() {
                    public void run() {
                        Rect rect = new Rect();
                        view.getHitRect(rect);
                        rect.top -= top;
                        rect.left -= left;
                        rect.right += right;
                        rect.bottom += bottom;
                        rect.top = rect.top < 0 ? 0 : rect.top;
                        rect.left = rect.left < 0 ? 0 : rect.left;
                        rect.right = rect.right < 0 ? 0 : rect.right;
                        rect.bottom = rect.bottom < 0 ? 0 : rect.bottom;
                        parent.setTouchDelegate(MobileUtil.createTouchDelegate(rect, view));
                    }
                });
            }
        }
    }

    /**
     * Scaled touch slop in pixels from the application's ViewConfiguration, cached after the first
     * call.
     */
    public static int getTouchSlop() {
        if (touchSlop == -1) {
            touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        }
        return touchSlop;
    }

    /**
     * Only acts when the parent is a ViewGroup; removeView is followed by the reflective detach,
     * and any Exception is printed and swallowed.
     */
    public static void removeFromParent(View view) {
        ViewParent parent;
        if (view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            try {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
                detachViewFromParent(viewGroup, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the protected ViewGroup.detachViewFromParent(View) by reflection; failures are ignored
     * silently.
     */
    public static void detachViewFromParent(ViewGroup viewGroup, View view) {
        if (view != null && viewGroup != null) {
            try {
                Method declaredMethod = ViewGroup.class.getDeclaredMethod("detachViewFromParent", View.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(viewGroup, view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when the base activity of the most recent running task belongs to this package; any
     * Exception gives false.
     */
    public static boolean isAppTaskBase() {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0) {
                if (AppGlobals.getApplication().getPackageName().equals(runningTasks.get(0).baseActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same check against the top activity of the most recent task.
     */
    public static boolean isAppOnTop() {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0) {
                if (AppGlobals.getApplication().getPackageName().equals(runningTasks.get(0).topActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDebuggable() {
        return AppGlobals.isDebuggable();
    }

    /**
     * Counts entries under /sys/devices/system/cpu/ named "cpu" plus one digit, so at most ten
     * cores are counted; defaults to 1 when the listing fails, and the result is cached.
     */
    public static int getCpuCoreCount() {
        if (cpuCoreCount > 0) {
            return cpuCoreCount;
        }
        int i = 1;
        try {
            File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                public boolean accept(File file) {
                    return Pattern.matches("cpu[0-9]", file.getName());
                }
            });
            if (listFiles != null) {
                i = listFiles.length;
            }
        } catch (Exception e) {
        }
        cpuCoreCount = i;
        return cpuCoreCount;
    }

    public static int getMemoryClass2() {
        return ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static int getLargeMemoryClass2() {
        return ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass();
    }

    /**
     * Flag bit 1048576 is ApplicationInfo.FLAG_LARGE_HEAP; when set on Honeycomb and above the
     * large memory class is used instead. The value is cached once positive.
     */
    public static int getMemoryClassLimit() {
        if (memoryClass > 0) {
            return memoryClass;
        }
        memoryClass = ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        if (SdkVersion.isAtLeastHoneycomb() && (AppGlobals.getApplication().getApplicationInfo().flags & 1048576) != 0) {
            memoryClass = getLargeMemoryClass2();
        }
        return memoryClass;
    }

    /**
     * Memory tiers in megabytes from getMemoryClassLimit: above 256 is high, 128 to 256 is mid,
     * below 128 is low.
     */
    public static boolean isHighMemory() {
        return getMemoryClassLimit() > 256;
    }

    public static boolean isMidMemory() {
        return getMemoryClassLimit() >= 128 && getMemoryClassLimit() <= 256;
    }

    public static boolean isLowMemory() {
        return getMemoryClassLimit() < 128;
    }

    public static boolean isSamsung() {
        return getManufacturer().toLowerCase().contains("samsung");
    }

    public static int getTenDpPx() {
        if (tenDpPx <= 0) {
            tenDpPx = dp2px(10);
        }
        return tenDpPx;
    }

    public static int getCurrentOrientation() {
        return getOrientation2((Display) null);
    }

    /**
     * Maps rotation and current pixel dimensions to ActivityInfo orientation constants: 0
     * landscape, 1 portrait, 8 reverse landscape, 9 reverse portrait. With a null display the
     * default display is used.
     */
    public static int getOrientation2(Display display) {
        boolean sideways = true;
        int rotation = display == null ? getDisplay().getRotation() : display.getRotation();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        if (display == null) {
            getDisplay().getMetrics(displayMetrics2);
        } else {
            display.getMetrics(displayMetrics2);
        }
        // The first branch covers devices whose natural orientation is portrait: a tall frame at
        // rotation 0 or 2, or a wide frame at rotation 1 or 3.
        boolean tall = displayMetrics2.widthPixels < displayMetrics2.heightPixels;
        boolean upright;
        if (rotation == 0 || rotation == 2) {
            upright = true;
        } else {
            upright = false;
        }
        if (rotation != 1 && rotation != 3) {
            sideways = false;
        }
        // Example for a natural-portrait phone: rotation 0 with 1080x1920 is upright and tall,
        // giving 1; rotation 1 with 1920x1080 is sideways and wide, giving 0.
        if ((upright && tall) || (sideways && displayMetrics2.widthPixels > displayMetrics2.heightPixels)) {
            if (rotation == 0) {
                return 1;
            }
            if (rotation == 1) {
                return 0;
            }
            if (rotation == 2) {
                return 9;
            }
            if (rotation != 3) {
                return 1;
            }
            return 8;
        } else if (rotation == 0) {
            return 0;
        } else {
            if (rotation == 1) {
                return 1;
            }
            if (rotation == 2) {
                return 8;
            }
            if (rotation != 3) {
                return 0;
            }
            return 9;
        }
    }

    /**
     * Scales by dpi relative to the 160 dpi baseline: at 480 dpi, 10 becomes 30.
     */
    public static float scaleByDpi(float value) {
        return value * (((float) getDensityDpi()) / 160.0f);
    }

    /**
     * Uses the package's lastUpdateTime on API 9 and above, else the modification time of the APK
     * file; cached once positive, and 0 is returned if the lookup fails.
     */
    public static long getInstallTime() {
        if (installTime > 0) {
            return installTime;
        }
        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                installTime = packageInfo.lastUpdateTime;
            } else {
                installTime = new File(AppGlobals.getApplication().getPackageManager().getApplicationInfo(AppGlobals.getApplication().getPackageName(), 0).sourceDir).lastModified();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    /**
     * Renders the view through its drawing cache and returns a copy, restoring the view's own
     * cache settings afterwards; returns null when the view is null or no cache can be built.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
        int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
        // Caching is forced on and the background set transparent; an existing cache built with a
        // non-zero background is destroyed so it gets rebuilt with the transparent background.
        view.setWillNotCacheDrawing(false);
        view.setDrawingCacheBackgroundColor(0);
        if (drawingCacheBackgroundColor != 0) {
            view.destroyDrawingCache();
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheEnabled(isDrawingCacheEnabled);
            view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
            return null;
        }
        // The copy is required because the drawing cache bitmap is destroyed on the next line.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheEnabled(isDrawingCacheEnabled);
        view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
        return createBitmap;
    }

    /**
     * Lays the view out at (0, 0, width, height) before drawing, which changes its current bounds.
     */
    public static Bitmap createViewBitmap(View view, int width, int height) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Scales to exactly newWidth by newHeight, ignoring aspect ratio; returns the input unchanged
     * when either target is not positive, and null on OutOfMemoryError.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        if (newHeight <= 0 || newWidth <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Only shrinks: a target that is not positive or wider than the bitmap returns the input.
     * Height keeps the ratio with integer division, so 1080x720 to 540 gives 360.
     */
    public static Bitmap scaleBitmapToWidth(Bitmap bitmap, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (newWidth <= 0 || newWidth > width) {
            return bitmap;
        }
        int newHeight = (height * newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * With both requested sizes positive, decodes bounds only first, picks a sample size, then
     * decodes for real; otherwise decodes at full size with null options. Returns null on
     * OutOfMemoryError.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = null;
        if (reqWidth > 0 && reqHeight > 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // The smaller requested side is the side bound and the requested area the pixel bound.
            options.inSampleSize = calculateInSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sample sizes up to 8 are rounded up to a power of two, larger ones up to a multiple of 8.
     * Example: 5 becomes 8 (1, 2, 4, 8) and 13 becomes (13 + 7) / 8 * 8 = 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        int computeSampleSize = computeSampleSize(options, minSide, maxPixels);
        if (computeSampleSize <= 8) {
            int sampleSize = 1;
            while (sampleSize < computeSampleSize) {
                sampleSize <<= 1;
            }
            return sampleSize;
        }
        int eighths = (computeSampleSize + 7) / 8;
        return eighths * 8;
    }

    /**
     * Takes the larger of a pixel-count bound and a side bound, with -1 meaning "no limit" for
     * either argument.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        // Pixel bound is ceil(sqrt(pixels / maxPixels)): a 4000x3000 image with maxPixels 480,000
        // gives ceil(sqrt(25)) = 5.
        int pixelBound = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((width * height) / ((double) maxPixels)));
        // Side bound is the smaller of floor(width / minSide) and floor(height / minSide): with
        // minSide 600 that is min(6, 5) = 5.
        int sideBound = minSide == -1 ? 128 : (int) Math.min(Math.floor(width / ((double) minSide)), Math.floor(height / ((double) minSide)));
        // Returns the pixel bound when it is larger, 1 when both limits are -1, the pixel bound
        // when only minSide is -1, and otherwise the side bound; the example yields 5, which
        // calculateInSampleSize rounds up to 8.
        return sideBound < pixelBound ? pixelBound : (maxPixels != -1 || minSide != -1) ? minSide == -1 ? pixelBound : sideBound : 1;
    }

    /**
     * Encodes as JPEG at quality 80; returns null only for a null bitmap.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }
    }

    public static void setOverScrollModeSafe(View view, int mode) {
        if (view != null && getSdkInt() >= Build.VERSION_CODES.GINGERBREAD) {
            view.setOverScrollMode(mode);
        }
    }

    /**
     * Rounds half up to the given number of decimal places: round(5.4321, 1) computes
     * Math.round(54.321) = 54, then 54 / 10 = 5.4. A negative places value throws
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places >= 0) {
            double pow = (double) ((long) Math.pow(10.0d, (double) places));
            Double.isNaN(pow);
            double round = (double) Math.round(value * pow);
            Double.isNaN(round);
            Double.isNaN(pow);
            return round / pow;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Diagonal in inches from physical pixel counts divided by xdpi and ydpi, rounded to one
     * decimal. Example: 1080x1920 at 441 dpi gives sqrt(2.449² + 4.354²), about 4.995, so 5.0. Any
     * Exception gives 0.
     */
    public static double getScreenSizeInches(Context context) {
        try {
            DisplayMetrics displayMetrics2 = getDisplayMetrics2(AppGlobals.getApplication());
            int width = displayMetrics2.widthPixels;
            int height = displayMetrics2.heightPixels;
            // API 14 to 16 try the hidden raw size getters, API 17 and above getRealSize, so
            // system bars are included; a failed call keeps the metrics size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    width = ((Integer) Display.class.getMethod("getRawWidth").invoke(getDisplay())).intValue();
                    height = ((Integer) Display.class.getMethod("getRawHeight").invoke(getDisplay())).intValue();
                } catch (Exception e) {
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point point = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(getDisplay(), point);
                    int realWidth = point.x;
                    height = point.y;
                    width = realWidth;
                } catch (Exception e2) {
                }
            }
            return round(Math.sqrt(Math.pow(width / displayMetrics2.xdpi, 2.0d) + Math.pow(height / displayMetrics2.ydpi, 2.0d)), 1);
        } catch (Exception e3) {
            return 0.0d;
        }
    }

    /**
     * Parses "Processor", "CPU architecture", "Features" and "Hardware" lines of /proc/cpuinfo
     * into the public static fields; a later line with the same prefix overwrites an earlier one.
     */
    public static void readCpuInfo() {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream("/proc/cpuinfo"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                if (readLine.startsWith("Processor")) {
                    int indexOf = readLine.indexOf(':');
                    // A colon at index 0 or 1 is skipped; the value is the trimmed text after the
                    // colon.
                    if (indexOf > 1) {
                        cpuModel = readLine.substring(indexOf + 1, readLine.length());
                        cpuModel = cpuModel.trim();
                    }
                } else if (readLine.startsWith("CPU architecture")) {
                    int indexOf2 = readLine.indexOf(':');
                    if (indexOf2 > 1) {
                        String trim = readLine.substring(indexOf2 + 1, readLine.length()).trim();
                        if (trim != null && trim.length() > 0) {
                            // A non-numeric architecture value throws NumberFormatException, which
                            // ends parsing and sets hardware to "Unknown".
                            cpuArch = (int) Long.parseLong(trim);
                        }
                    }
                } else if (readLine.startsWith("Features")) {
                    int indexOf3 = readLine.indexOf(':');
                    if (indexOf3 > 1) {
                        cpuFeatures = readLine.substring(indexOf3 + 1, readLine.length()).trim();
                    }
                } else if (readLine.startsWith("Hardware")) {
                    int indexOf4 = readLine.indexOf(':');
                    if (indexOf4 > 1) {
                        hardware = readLine.substring(indexOf4 + 1, readLine.length()).trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hardware = "Unknown";
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return;
        } catch (Throwable th) {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        try {
            inputStreamReader.close();
            bufferedReader.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Classifies the CPU once and caches the code: 1 for an x86 ABI, 2 for mips, otherwise a code
     * derived from cpuArch, with a few listed models forced to 3.
     */
    public static int getCpuAbiType() {
        if (-1 != cpuTypeCache) {
            return cpuTypeCache;
        }
        if (Build.CPU_ABI.contains("x86") || Build.CPU_ABI.contains("X86")) {
            cpuTypeCache = 1;
        } else if (Build.CPU_ABI.contains("mips") || Build.CPU_ABI.contains("Mips")) {
            cpuTypeCache = 2;
        } else {
            // cpuArch is still 0 only if readCpuInfo hasn't run or found no architecture line, so
            // the file may be read again here.
            if (cpuArch == 0) {
                readCpuInfo();
            }
            if (Build.MODEL.equals("XT882") || Build.MODEL.equals("ME860") || Build.MODEL.equals("MB860") || Build.MODEL.equals("Lenovo P70") || Build.MODEL.equals("Lenovo A60") || Build.MODEL.equals("Lenovo A366t")) {
                cpuTypeCache = 3;
                return cpuTypeCache;
            } else if (cpuArch == 7 && cpuFeatures.indexOf("neon") < 0) {
                cpuTypeCache = 4;
                return cpuTypeCache;
            } else {
                // Architectures 8 to 10 share 50; any value not listed, including 0 when cpuinfo
                // has no architecture, gives 0.
                switch (cpuArch) {
                    case 5:
                        cpuTypeCache = 3;
                        break;
                    case 6:
                        cpuTypeCache = 4;
                        break;
                    case 7:
                        cpuTypeCache = 6;
                        break;
                    case 8:
                    case 9:
                    case 10:
                        cpuTypeCache = 50;
                        break;
                    default:
                        cpuTypeCache = 0;
                        break;
                }
            }
        }
        return cpuTypeCache;
    }

    /**
     * Reads "gsm.version.baseband" with "no message" as the default; any reflection failure gives
     * "".
     */
    public static String getBasebandVersion() {
        String version;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            version = (String) cls.getMethod("get", String.class, String.class).invoke(cls.newInstance(), "gsm.version.baseband", "no message");
        } catch (Exception e) {
            version = "";
        }
        return version;
    }

    /**
     * False when the package manager reports the name unknown; the exception is printed.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            if (AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMeizu() {
        String brand = Build.BRAND;
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("meizu");
    }

    /**
     * Reads the version property once, keeps it in emuiVersion for isEmui9 and isEmui401, and
     * stores 1 when it starts with the checked prefix; failures and null leave the flag at 0.
     */
    public static boolean isEmui() {
        if (emuiFlag == -1) {
            try {
                emuiVersion = getEmuiVersion();
                if (emuiVersion != null && emuiVersion.startsWith("EmotionUI")) {
                    emuiFlag = 1;
                }
                if (emuiFlag == -1) {
                    emuiFlag = 0;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (emuiFlag == -1) {
                    emuiFlag = 0;
                }
            }
        }
        return emuiFlag == 1;
    }

    public static boolean isColorOsRom() {
        return RomInfo.getInstance().containsRomTag("ColorOS");
    }

    /**
     * Drops the first character of the ROM version before parsing, so "V5.2" is read as 5.2 and
     * gives true. Only a parsed result is cached; the early false returns are recomputed on each
     * call.
     */
    public static boolean isColorOs5() {
        if (colorOsFlag != -1) {
            return colorOsFlag == 1;
        }
        if (!isColorOsRom()) {
            return false;
        }
        String romVersion = RomInfo.getInstance().getRomVersion();
        if (TextUtils.isEmpty(romVersion)) {
            return false;
        }
        colorOsFlag = StringFormatUtils.parseFloatOrZero(romVersion.substring(1)) >= 5.0f ? 1 : 0;
        return colorOsFlag == 1;
    }

    public static boolean isEmui9OrColorOs5() {
        return isEmui9() || isColorOs5();
    }

    /**
     * Takes the part after '_' when the property splits into exactly two parts, shortens "9.1.0"
     * to "9.1" and compares with 9.0; any parse failure caches 0.
     */
    public static boolean isEmui9() {
        if (!isEmui()) {
            return false;
        }
        if (emui9Flag == -1) {
            try {
                if (emuiVersion == null || "".equals(emuiVersion)) {
                    emuiVersion = getEmuiVersion();
                }
                if (emuiVersion != null) {
                    String[] split = emuiVersion.split("_");
                    if (split != null && split.length == 2) {
                        String version = split[split.length - 1];
                        String[] split2 = version.split("\\.");
                        // Only values with three or more dot parts are shortened; "9.0" is parsed
                        // as it stands.
                        if (split2.length > 2) {
                            version = split2[0] + "." + split2[1];
                        }
                        float parseFloat = Float.parseFloat(version);
                        if (((double) parseFloat) >= 9.0d) {
                            emui9Flag = 1;
                        }
                    }
                }
                if (emui9Flag == -1) {
                    emui9Flag = 0;
                }
            } catch (Throwable th) {
                if (emui9Flag == -1) {
                    emui9Flag = 0;
                }
            }
        }
        return emui9Flag == 1;
    }

    /**
     * True only when the part after the single '_' is exactly "4.0.2"; the result is cached like
     * the other flags.
     */
    public static boolean isEmui401() {
        if (!isEmui()) {
            return false;
        }
        if (emui401Flag == -1) {
            try {
                if (emuiVersion == null || "".equals(emuiVersion)) {
                    emuiVersion = getEmuiVersion();
                }
                if (emuiVersion != null) {
                    String[] split = emuiVersion.split("_");
                    if (split != null && split.length == 2 && "4.0.2".equals(split[split.length - 1])) {
                        emui401Flag = 1;
                    }
                }
                if (emui401Flag == -1) {
                    emui401Flag = 0;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                if (emui401Flag == -1) {
                    emui401Flag = 0;
                }
            } finally {
                if (emui401Flag == -1) {
                    emui401Flag = 0;
                }
            }
        }
        return emui401Flag == 1;
    }

    /**
     * Reads "ro.build.version.emui" with default "unknown"; returns null when reflection fails.
     */
    private static String getEmuiVersion() {
        String version = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            version = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.version.emui", "unknown");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return version;
    }

    /**
     * Compares "ro.miui.ui.version.name" with exact strings; any reflection failure gives false.
     */
    public static boolean isMiuiV6To8() {
        boolean matches;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String version = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.miui.ui.version.name");
            if ("V6".equals(version) || "V7".equals(version) || "V8".equals(version)) {
                matches = true;
            } else {
                matches = false;
            }
            return matches;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMiuiV9To10() {
        boolean matches;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String version = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.miui.ui.version.name");
            if ("V9".equals(version) || "V10".equals(version)) {
                matches = true;
            } else {
                matches = false;
            }
            return matches;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs the brand to equal "vivo" exactly (case-sensitive, unlike isVivo) and
     * "ro.vivo.os.version" to be exactly "3.1".
     */
    public static boolean isVivoOs3_1() {
        boolean matches;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String osVersion = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.vivo.os.version");
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(brand) && "vivo".equals(brand) && "3.1".equals(osVersion)) {
                matches = true;
            } else {
                matches = false;
            }
            return matches;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Brand comparisons: isVivo and isOppo lowercase the brand first, isXiaomi and isMeizu ignore
     * case, isHisense needs an exact match.
     */
    public static boolean isVivo() {
        return TextUtils.equals(Build.BRAND.toLowerCase(), "vivo");
    }

    public static boolean isOppo() {
        return TextUtils.equals(Build.BRAND.toLowerCase(), "oppo");
    }

    /**
     * Case-sensitive "samsung" substring, whereas isSamsung lowercases the manufacturer first.
     */
    public static boolean isSamsungManufacturer() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.contains("samsung");
    }

    public static boolean isOppoU705t() {
        return isOppo() && "U705T".equals(Build.MODEL);
    }

    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("Xiaomi");
    }

    public static boolean isHisense() {
        return !TextUtils.isEmpty(Build.BRAND) && "Hisense".equals(Build.BRAND);
    }

    /**
     * Position relative to the parent, from getLeft and getTop, not on-screen coordinates.
     */
    public static Point getViewLocation(View view) {
        int left = view.getLeft();
        int top = view.getTop();
        Point point = new Point();
        point.set(left, top);
        return point;
    }

    public static String getFingerprint() {
        return StringFormatUtils.nullToEmpty(Build.FINGERPRINT);
    }

    /**
     * Only an Activity on API 24 and above can report multi-window; other contexts, older
     * platforms or a missing method give false.
     */
    public static boolean isInMultiWindow(Context context) {
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    return activity.isInMultiWindowMode();
                } catch (NoSuchMethodError e) {
                }
            }
        }
        return false;
    }

    /**
     * Records the activity window size that getScreenWidth and getScreenHeight return while the
     * override applies; the values persist until the next call.
     */
    public static void updateMultiWindowSize(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null) {
            multiWindowWidth = getWindowWidth(activity);
            multiWindowHeight = getWindowHeight(activity);
        }
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        return displayMetrics2.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        return displayMetrics2.heightPixels;
    }

    public static boolean getFullScreenMode() {
        return fullScreenMode;
    }

    public static void setFullScreenMode(boolean fullScreen) {
        fullScreenMode = fullScreen;
    }

    public static boolean getDebuggableOverride() {
        return debuggableOverride;
    }

    public static void setDebuggableOverride(boolean debuggable) {
        debuggableOverride = debuggable;
    }

    /**
     * Builds a new formatter with the default locale on each call, so no formatter instance is
     * shared between callers.
     */
    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(time));
    }

    /**
     * Returns whether the data partition can hold an install of apkSize bytes, plus a diagnostic
     * message when it can't (empty when it can).
     */
    public static Pair<Boolean, String> checkStorageSpace(long apkSize) {
        String message;
        long dataPartitionAvailable = getDataPartitionAvailable();
        long storageLowBytes = getStorageLowBytes();
        // API 21 and above need 1.5 times the APK size, older versions the APK size plus the
        // low-storage reserve; shortfall is need minus available. Example: a 100 MB APK with 120
        // MB free on API 21+ needs 150 MB, shortfall 30 MB, so not enough.
        long shortfall = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (long) (((float) apkSize) * 1.5f) : storageLowBytes + apkSize) - dataPartitionAvailable;
        // Space is enough only when the shortfall is negative; an unknown free space of -1 always
        // makes it positive, so the check fails.
        boolean enough = shortfall < 0;
        if (!enough) {
            message = "phone internal memory total:" + getDataPartitionTotal() + ", phone internal memory left:" + dataPartitionAvailable + ", apk size:" + apkSize + ", storageLowBytes:" + storageLowBytes + ", leftSpace:" + shortfall;
        } else {
            message = "";
        }
        return Pair.create(Boolean.valueOf(enough), message);
    }

    /**
     * Returns -1 when the data directory is missing or StatFs fails.
     */
    private static long getDataPartitionAvailable() {
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory == null || !dataDirectory.exists()) {
            return -1;
        }
        try {
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // Both int getters are widened before multiplying so large partitions don't overflow
            // int.
            return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Works out to the smaller of 500 MiB (524,288,000 bytes) and 10% of the data partition total:
     * with 32 GiB total, 10% is about 3.2 GiB, so 500 MiB is returned.
     */
    public static long getDefaultStorageLowBytes() {
        long lowBytes;
        float parseFloat = 0.0f;
        if (!TextUtils.isEmpty("0.1")) {
            parseFloat = Float.parseFloat("0.1");
            if (!(parseFloat > 0.0f)) {
                parseFloat = 0.1f;
            }
        }
        if (!TextUtils.isEmpty("500")) {
            long parseLong = Long.parseLong("500");
            if (parseLong <= 0) {
                parseLong = 500;
            }
            lowBytes = 1024 * parseLong * 1024;
        } else {
            lowBytes = 0;
        }
        if (parseFloat <= 0.0f || lowBytes <= 0) {
            return 0;
        }
        return (long) Math.min((float) lowBytes, ((float) getDataPartitionTotal()) * parseFloat);
    }

    /**
     * Returns -1 when the data directory doesn't exist; StatFs errors are not caught here.
     */
    public static long getDataPartitionTotal() {
        File dataDirectory = Environment.getDataDirectory();
        if (!dataDirectory.exists()) {
            return -1;
        }
        StatFs statFs = new StatFs(dataDirectory.getPath());
        return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
    }

    /**
     * Asks StorageManager.getStorageLowBytes(File) by reflection for the data directory; any
     * failure or non-positive value falls back to getDefaultStorageLowBytes.
     */
    public static long getStorageLowBytes() {
        long lowBytes;
        StorageManager storageManager = (StorageManager) AppGlobals.getApplication().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method method = StorageManager.class.getMethod("getStorageLowBytes", File.class);
            method.setAccessible(true);
            Object invoke = method.invoke(storageManager, Environment.getDataDirectory());
            if (invoke instanceof Long) {
                lowBytes = Long.valueOf(invoke.toString()).longValue();
            } else {
                lowBytes = 0;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            lowBytes = 0;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            lowBytes = 0;
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            lowBytes = 0;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            lowBytes = 0;
        } catch (Exception e5) {
            e5.printStackTrace();
            lowBytes = 0;
        }
        return lowBytes <= 0 ? getDefaultStorageLowBytes() : lowBytes;
    }

    /**
     * Compares the app display size with the physical size: extra width is reported as (width
     * difference, height), otherwise extra height as (width, height difference), otherwise (0, 0).
     * Example: 1080x1794 against 1080x1920 gives (1080, 126).
     */
    public static Point getNavigationBarSize(Context context) {
        Point displaySize = getDisplaySize(context);
        Point realDisplaySize = getRealDisplaySize(context);
        if (displaySize.x < realDisplaySize.x) {
            return new Point(realDisplaySize.x - displaySize.x, displaySize.y);
        }
        if (displaySize.y < realDisplaySize.y) {
            return new Point(displaySize.x, realDisplaySize.y - displaySize.y);
        }
        return new Point();
    }

    private static Point getDisplaySize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * API 17 and above use getRealSize, API 14 to 16 the raw getters by reflection, older versions
     * return (0, 0).
     */
    public static Point getRealDisplaySize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                point.x = ((Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay)).intValue();
                point.y = ((Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay)).intValue();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
        return point;
    }

    /**
     * Checks the two su paths once per process and caches the outcome in the public fields.
     */
    public static boolean isRootedDevice() {
        if (!rootChecked) {
            isRooted = checkSuBinary();
            rootChecked = true;
        }
        return isRooted;
    }

    private static boolean checkSuBinary() {
        if (new File("/system/bin/su").exists()) {
            return true;
        }
        return new File("/system/xbin/su").exists();
    }

    public static int getSmallestScreenWidthDp() {
        try {
            return AppGlobals.getApplication().getResources().getConfiguration().smallestScreenWidthDp;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Forces the next getDensityDpi and getDisplayMetrics2 calls to re-read the display; the
     * density cache is left as is.
     */
    public static void resetCachedState() {
        densityDpiCache = 0;
        displayMetrics = null;
    }

    /**
     * True only on API 28 and above where isEmui() holds and the configuration's text contains one
     * of two window markers; any Throwable gives false.
     */
    public static boolean isHuaweiMultiWindow(Context context) {
        boolean multiWindow = false;
        if (context != null) {
            try {
                if (SdkVersion.isAtLeastPie() && isEmui() && context.getResources() != null && context.getResources().getConfiguration() != null) {
                    String configuration = context.getResources().getConfiguration().toString();
                    if (!configuration.contains("hwMultiwindow-magic")) {
                        if (!configuration.contains("hw-magic-windows")) {
                            return false;
                        }
                    }
                    multiWindow = true;
                }
            } catch (Throwable th) {
            }
        }
        return multiWindow;
    }

    /**
     * A null context uses a fixed density of 2.75 without the scale factor; otherwise density
     * times getScaleFactor. Example: density 3 on a 411 dp wide screen gives 10 × 3 × 1.1416667 +
     * 0.5 = 34.75, so 34.
     */
    public static int dp2px(Context context, float dp) {
        return context == null ? (int) ((((double) dp) * 2.75d) + 0.5d) : (int) ((context.getResources().getDisplayMetrics().density * dp * getScaleFactor(context)) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Steps by smallest screen width: above 600 dp gives 1.6666666, above 480 gives 1.3333334,
     * above 400 gives 1.1416667, otherwise 1.
     */
    public static float getScaleFactor(Context context) {
        int i = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (i > 600) {
            return 1.6666666f;
        }
        if (i > 480) {
            return 1.3333334f;
        }
        if (i > 400) {
            return 1.1416667f;
        }
        return 1.0f;
    }

    /**
     * The place kind that the near-by search (searchMall) asks the map service for: malls.
     */
    public static String getMapSearchKey() {
        return "商场";
    }

    /**
     * A value that the caller can't do without was null: the stack goes to the upload log, and
     * the caller goes on with its fallback.
     */
    public static void notifyUnexpectedNull() {
        UploadLogProxy.getInstance().getLogger().log("MobileUtil",
                "unexpected null: " + android.util.Log.getStackTraceString(new NullPointerException()));
    }
}
