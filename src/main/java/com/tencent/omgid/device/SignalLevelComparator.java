package com.tencent.omgid.device;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders Wi-Fi scan results by the absolute value of their signal level, smallest first. Since
 * levels are negative dBm, this puts stronger signals first, for example -40 before -70.
 */
class SignalLevelComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator, so any element that is not a ScanResult fails with a ClassCastException.
        return compareLevel((ScanResult) o1, (ScanResult) o2);
    }

    public int compareLevel(final ScanResult scanResult, final ScanResult scanResult2) {
        int abs = Math.abs(scanResult.level);
        int abs2 = Math.abs(scanResult2.level);
        if (abs > abs2) {
            return 1;
        }
        if (abs == abs2) {
            return 0;
        }
        return -1;
    }
}
