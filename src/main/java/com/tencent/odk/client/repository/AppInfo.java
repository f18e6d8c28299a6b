/*
 * Static volatile fields cache each value for the process. App key and channel are set by the host
 * and read back as "" until set. Version, Android id and IMEI are read from the system on first
 * use, and init reads all three early. A failed or denied read returns "" without caching, so a
 * later call tries again, while an empty system value is cached as "".
 */
package com.tencent.odk.client.repository;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The app's identity in reports: app key and install channel (as the host sets them), version,
 * Android id, IMEI (only with the phone-state permission), and the locally known omgid.
 */
public class AppInfo {
    private static volatile String appKey;
    private static volatile String installChannel;
    private static volatile String appVersion;
    private static volatile String androidId;
    private static volatile String imei;

    public static void init(Context context) {
        getAppVersion(context);
        getAndroidId(context);
        getImei(context);
    }

    /**
     * The context is not read; an unset key reads as "".
     */
    public static String getAppKey(Context context) {
        return appKey == null ? "" : appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getInstallChannel(Context context) {
        return installChannel == null ? "" : installChannel;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    /**
     * Gives the same value as getInstallChannel.
     */
    public static String getChannel(Context context) {
        return getInstallChannel(context);
    }

    public static String getAppVersion(Context context) {
        if (appVersion == null && context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A missing versionName is cached as "", so the package lookup is not repeated.
                appVersion = info.versionName == null ? "" : info.versionName;
            } catch (Throwable e) {
                return "";
            }
        }
        return appVersion == null ? "" : appVersion;
    }

    public static String getAndroidId(Context context) {
        if (androidId == null && context != null) {
            try {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                androidId = id == null ? "" : id;
            } catch (Throwable e) {
                return "";
            }
        }
        return androidId == null ? "" : androidId;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (imei == null && context != null) {
            // The permission is checked on each call until an IMEI is cached, so a permission
            // granted later lets a later call read it.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The catch turns any Throwable from the telephony service, such as a
                // SecurityException, into an uncached "".
                String id = tm == null ? null : tm.getDeviceId();
                imei = id == null ? "" : id;
            } catch (Throwable e) {
                return "";
            }
        }
        return imei == null ? "" : imei;
    }

    /**
     * The omgid this process knows; the omgid SDK is not part of the build, so none is known.
     */
    public static String getLocalOmgid(Context context) {
        return "";
    }

    /**
     * Also always "", like getLocalOmgid.
     */
    public static String getLocalOmgidAlt(Context context) {
        return "";
    }
}
