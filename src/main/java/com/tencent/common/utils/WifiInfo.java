package com.tencent.common.utils;

import java.util.Comparator;

/**
 * A Wi-Fi access point seen by a scan: its name, hardware address and signal level.
 */
public class WifiInfo {
    private final String mSsidName;
    private final String mBssid;
    private final int mLevel;

    public WifiInfo(String ssidName, String bssid, int level) {
        mSsidName = ssidName;
        mBssid = bssid;
        mLevel = level;
    }

    /**
     * The access point's hardware address as a number, or -1 when it is not one.
     */
    public long getSsid() {
        if (mBssid == null) {
            return -1;
        }
        String hex = mBssid.replace(":", "");
        if (hex.length() != 12) {
            return -1;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getLevel() {
        return mLevel;
    }

    /** Stronger signal first. */
    public static class BySigalLevelComparator implements Comparator<WifiInfo> {
        @Override
        public int compare(WifiInfo a, WifiInfo b) {
            return Integer.compare(b.mLevel, a.mLevel);
        }
    }
}
