package com.tencent.reading.kkvideo.detail.helper;

/**
 * State of the free-wifi entry: whether the wifi SDK could be started, and whether the user has
 * opened the free-wifi list.
 */
public class FreeWifiHelper {
    /** Cleared when the wifi SDK fails to start on the list page. */
    public static boolean isFreeWifiInit = true;
    public static boolean wifiListOpened;

    public static void openWifiList() {
        wifiListOpened = true;
    }
}
