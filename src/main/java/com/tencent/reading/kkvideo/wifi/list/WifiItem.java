/*
 * Builds free-wifi list entries either from a raw Android scan result or by copying an SDK record.
 * ScoreComparator then orders them for display. The security code comes only from a scan's
 * capability string or from another WifiItem.
 */
package com.tencent.reading.kkvideo.wifi.list;

import android.net.wifi.ScanResult;

import java.util.Comparator;

import tmsdk.bg.module.wificonnect.wifiInfoPublic;

/**
 * A network of the free-wifi list: the SDK's record plus its security type, read from the scan
 * (0 open, 1 WEP, 2 WPA/WPA2 personal, 3 enterprise).
 */
public class WifiItem extends wifiInfoPublic {
    public int safeType;

    public WifiItem(ScanResult scanResult) {
        this.ssid = scanResult.SSID;
        this.bssid = scanResult.BSSID;
        this.level = scanResult.level;
        // The capabilities field is the scan's bracketed flag string; safeTypeOf maps it to the 0
        // to 3 security code.
        this.safeType = safeTypeOf(scanResult.capabilities);
    }

    public WifiItem(wifiInfoPublic info) {
        this.ssid = info.ssid;
        this.bssid = info.bssid;
        this.level = info.level;
        // Only this constructor copies score and allowProduct; the scan constructor leaves them
        // unset.
        this.score = info.score;
        this.allowProduct = info.allowProduct;
        // safeType carries over only when the source is itself a WifiItem; otherwise it keeps the
        // int default 0, which reads as open.
        if (info instanceof WifiItem) {
            this.safeType = ((WifiItem) info).safeType;
        }
    }

    private static int safeTypeOf(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        // The checks run in this order, so a string naming both WEP and PSK yields 1, and
        // "[WPA2-PSK-CCMP][ESS]" yields 2.
        if (capabilities.contains("WEP")) {
            return 1;
        }
        if (capabilities.contains("PSK")) {
            return 2;
        }
        if (capabilities.contains("EAP")) {
            return 3;
        }
        // A string with no recognised flag, such as "[ESS]", counts as open.
        return 0;
    }

    /**
     * Higher score first; equal scores by stronger signal.
     */
    public static class ScoreComparator implements Comparator<WifiItem> {
        @Override
        public int compare(WifiItem a, WifiItem b) {
            if (a.score != b.score) {
                // Subtracting b from a gives descending order: scores 80 and 60 return -20, so a
                // sorts first.
                return b.score - a.score;
            }
            return b.level - a.level;
        }
    }
}
