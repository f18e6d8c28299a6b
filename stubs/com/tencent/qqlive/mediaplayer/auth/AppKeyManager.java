/*
 * Stand-in for the video SDK's licence check (outside code: the licence key is checked against the
 * SDK maker's auth server, which can't be had here). Like any licence stand-in it always refuses:
 * isValid() is false, and a refused key yields no licence config, platform, channel or ad ids.
 */
package com.tencent.qqlive.mediaplayer.auth;

import android.content.Context;

public class AppKeyManager {

    private static String sLicenseKey = "";

    public static void init(Context context, String licenseKey) {
        sLicenseKey = licenseKey == null ? "" : licenseKey;
    }

    /** The auth server can't be reached: no key is ever valid. */
    public static boolean isValid() {
        return false;
    }

    /** Licence config string of a valid key; none here. */
    public static String getLicence() {
        return "";
    }

    public static String getPlatform() {
        return "";
    }

    public static String getSdtfrom() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    public static String getConfigId() {
        return "";
    }

    public static String getAdChid() {
        return "";
    }
}
