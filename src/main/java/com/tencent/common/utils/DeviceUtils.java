/*
 * Reads screen size and density from the app's resources, or from the system resources while
 * ContextHolder has no context. Also reports the device's maker, brand, model, SDK level, status
 * bar height and identifiers. The maker flags are worked out once, when the class loads, from
 * Build.MANUFACTURER.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.tencent.mtt.ContextHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device's screen, maker and identifiers.
 */
public class DeviceUtils {
    /**
     * Lowercased with Locale.US so the contains checks give the same answer under any default
     * locale. A null maker becomes "", which leaves every maker flag false.
     */
    private static final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);

    public static final boolean isEMUI = MANUFACTURER.contains("huawei") || MANUFACTURER.contains("honor");
    public static final boolean isOppo = MANUFACTURER.contains("oppo");
    public static final boolean isVivo = MANUFACTURER.contains("vivo");

    /** 0 while the browser window is active, other values while it is in the background. */
    public static int mBrowserActiveState = 0;

    private static DisplayMetrics metrics() {
        Context context = ContextHolder.getAppContext();
        // Fetched again on each call, so width and height follow the current orientation.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getWidth();
    }

    public static int getScreenHeigh() {
        return getHeight();
    }

    /**
     * The longer side in any orientation: 2340 by 1080 in landscape still gives 2340.
     */
    public static int getDeviceHeight() {
        return Math.max(getWidth(), getHeight());
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isMIUI() {
        return MANUFACTURER.contains("xiaomi");
    }

    public static boolean isFlyme() {
        return MANUFACTURER.contains("meizu");
    }

    public static int getStatusBarHeightFromSystem() {
        Resources res = Resources.getSystem();
        // Looks up the framework dimension by name; getIdentifier answers 0 when it is absent,
        // which gives 0 here.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getAndroidId(Context context) {
        try {
            // A failure or a missing id gives "" rather than null, so callers can use the result
            // directly.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's hardware address as text, or "" when it can't be read.
     */
    public static String getMacAddressString() {
        try {
            // getNetworkInterfaces may answer null, which Collections.list rejects. That, like any
            // other failure, lands in the catch and gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is read. The first match
                // returns, even when its address is null.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Uppercase pairs joined by colons: bytes 0x0A and 0xFF give "0A:FF", since
                    // %02X pads to two digits and reads a negative byte as unsigned.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no interfaces
        }
        return "";
    }
}
