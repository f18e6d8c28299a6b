/*
 * Static helpers that read device and app details: build fields with null turned into "", the app
 * version code from PackageManager, screen sides for the current orientation, the Wi-Fi MAC
 * address, and navigation bar facts. Screen sizes and the MAC address are cached in static fields,
 * so the first successful lookup is reused for the life of the process. The public density fields
 * only change after getShortSide or getLongSide has run updateScreenMetrics.
 */
package com.tencent.vas.adsdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidException;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.tencent.vas.adsdk.component.log.AdLog;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息辅助类
 */
public class DeviceInfo {
    /**
     * These hold their defaults until updateScreenMetrics first measures the display, which
     * happens only from getShortSide or getLongSide.
     */
    public static float density = 1.0f;
    public static int densityDpi = 0;

    private static String cachedString = "";
    private static long cachedTime = 0;
    private static String cachedName = null;
    private static boolean cacheEnabled = true;

    /**
     * Stores a Configuration.ORIENTATION_* value and is re-read on every updateScreenMetrics call.
     */
    private static int orientation = 0;
    /**
     * Zero means not measured yet; once both sides are nonzero, updateScreenMetrics never measures
     * them again.
     */
    private static long shortSide = 0; //the short side of the screen
    private static long longSide = 0; //the long side of the screen

    /**
     * An empty value means no lookup has succeeded yet; getWifiMacAddress fills it and then
     * returns it unchanged.
     */
    private static String wifiMacAddress = "";

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the version code of the current application.
     *
     * @param context     context used to retrieve version code
     * @return versionCode
     */
    public static int getVersionCode(Context context) {

        // Stays 0 when the package lookup throws, so callers get 0 rather than an exception.
        int result = 0;

        try {

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;

        } catch (AndroidException e) {

            AdLog.warn("AppSetting", "getVersionCode error:" + e.getMessage());

        }

        return result;

    }

    /**
     * 获取机型名称
     *
     * @return 机型名称
     */
    public static String getModel() {
        String result = null;

        result = Build.MODEL;

        // A null build field becomes "" so callers can concatenate or compare without a null
        // check.
        if (result == null) {
            result = "";
        }

        return result;
    }

    public static String getManufacturer() {
        String result = null;

        result = Build.MANUFACTURER;

        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * 获取品牌名称
     *
     * @return 品牌名称
     */
    public static String getBrand() {
        String result = null;

        result = Build.BRAND;

        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Orientation is refreshed on each call, but the sides are stored as min and max, so they do
     * not depend on the orientation at measuring time. For example, a 2340x1080 display gives
     * shortSide 1080 and longSide 2340.
     */
    private static void updateScreenMetrics(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            orientation = configuration.orientation;
        }

        if (shortSide == 0 || longSide == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
        }
    }

    /**
     * 获取当前方向下的屏幕宽度
     *
     * @param context context
     * @return 当前方向下的屏幕宽度, 方向未知时为 0
     */
    public static long getShortSide(Context context) {
        long side = 0;
        // A null context throws IllegalArgumentException before any resources are touched.
        Preconditions.checkArgument(context != null);
        updateScreenMetrics(context);
        // With sides 1080 and 2340, portrait returns 1080 and landscape returns 2340. Any other
        // orientation value leaves the result at 0.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            side = (int) Math.min(shortSide, longSide);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            side = (int) Math.max(shortSide, longSide);
        }
        return side;
    }

    /**
     * 获取当前方向下的屏幕高度
     *
     * @param context context
     * @return 当前方向下的屏幕高度, 方向未知时为 0
     */
    public static long getLongSide(Context context) {
        long side = 0;
        Preconditions.checkArgument(context != null);
        updateScreenMetrics(context);
        // This mirrors getShortSide. With sides 1080 and 2340, portrait returns 2340 and landscape
        // returns 1080.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            side = (int) Math.max(shortSide, longSide);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            side = (int) Math.min(shortSide, longSide);
        }
        return side;
    }

    /**
     * 获取保存在本地的 WifiMacAddress 地址
     *
     * @param context context
     */
    @SuppressWarnings("MissingPermission")
    public static String getWifiMacAddress(Context context) {
        // A null context returns "" without reading or changing the cache.
        if (context == null) {
            return "";
        }

        // The placeholder is stored before the lookup. If the API 23+ branch fails or finds
        // nothing, the placeholder stays cached and later calls return it without searching again.
        if (TextUtils.isEmpty(wifiMacAddress)) {
            wifiMacAddress = "02:00:00:00:00:00"; // 预先将无效的值赋给 wifiMacAddress
            // On API 23 and above, the address is read from the wlan0 network interface. Older
            // versions ask WifiManager for the connection info.
            if (getSdkVersion() >= Build.VERSION_CODES.M) {
                try {
                    // A null enumeration means no interfaces were found, so the placeholder is
                    // returned.
                    if (NetworkInterface.getNetworkInterfaces() == null) {
                        return wifiMacAddress;
                    }
                    // Only an interface named wlan0, matched case-insensitively, is used. If none
                    // matches, the loop ends and the placeholder is returned.
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes == null) {
                            return wifiMacAddress;
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Formatter treats a negative byte as unsigned, so -1 prints as FF.
                            // For example, bytes {0x0A, -1} build "0A:FF:", and the step below
                            // trims it to "0A:FF".
                            res1.append(String.format("%02X:", b));
                        }
                        // An empty hardware address gives an empty builder; this check avoids
                        // calling deleteCharAt(-1).
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        wifiMacAddress = res1.toString();
                        return wifiMacAddress;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An Application is used directly; any other context is swapped for its
                    // application context before the system service is requested.
                    Context appContext = context instanceof Application ? context : context.getApplicationContext();
                    WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            // Whatever WifiInfo reports is cached. A null or empty result leaves
                            // the cache empty, so the next call looks up again.
                            wifiMacAddress = wifiInfo.getMacAddress();
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return wifiMacAddress;
    }

    /**
     * Get the heigth of NavigationBar.
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimension by name. If it is not defined, getIdentifier returns 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Return if exist the navigation bar.
     */
    public static boolean hasNavigationBar(Activity act) {
        // Scans only the direct children of the decor view for one whose id resource name is
        // navigationBarBackground.
        ViewGroup vp = (ViewGroup) act.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // -1 is View.NO_ID. Children without an id are skipped before
                // getResourceEntryName, which would throw for them.
                if (vp.getChildAt(i).getId() != -1 && "navigationBarBackground"
                        .equals(act.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
