/*
 * Answers two questions for the network layer: which kind of endpoint a URL targets, judged only
 * by substrings in the URL, and whether an IP string belongs to an allowed list. That list is
 * rebuilt on every lookup from a fixed preset array and a variable array. Each array is switched
 * on by one bit of a flag value taken from settings or from the delegate. The variable array is
 * shared static state that a lookup may replace from the delegate before matching.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FaultTolerance {

    private static final String[] defaultIps = new String[]{"203.0.113.8"};
    private static final String[] presetIps = NetworkSettings.presetIpList;
    /**
     * Starts with one entry. refreshVariableIps replaces it only with a copy of a non-empty
     * delegate list, so a null or empty list keeps the previous contents.
     */
    private static String[] variableIps = new String[]{"img.example"};

    /**
     * Bit 2 enables the preset list and bit 1 the variable list. With no delegate both are on (3),
     * and ignoreFlags turns both off (0).
     */
    private static int getFlags() {

        if (NetworkSettings.ignoreFlags) {
            return 0;
        }

        NetworkDelegate beaconConfig = NetworkContext.getDelegate();
        if (beaconConfig != null) {
            return beaconConfig.getBgpSwitcherValue();
        }
        return 3;
    }

    public enum UrlType {DATA_URL, IMAGE_URL, ERROR}

    /**
     * The data substring is tested first, so a URL containing both substrings counts as DATA_URL;
     * null or neither gives ERROR.
     */
    public static FaultTolerance.UrlType getUrlType(String url) {
        FaultTolerance.UrlType ret = UrlType.ERROR;
        if (url == null) {
            ret = UrlType.ERROR;
        } else if (url.contains("data.example")) {
            ret = UrlType.DATA_URL;
        } else if (url.contains("img.example")) {
            ret = UrlType.IMAGE_URL;
        }
        return ret;
    }

    public static String getDefaultIp() {
        return defaultIps[0];
    }

    private static String arrayToString(String[] array) {
        if (array == null || array.length <= 0) {
            return "null";
        }
        String ipString = "";
        int size = array.length;
        for (int i = 0; i < size; i++) {
            ipString += array[i] + " ";
        }
        return ipString;
    }

    private static void refreshVariableIps() {

        NetworkDelegate beaconConfig = NetworkContext.getDelegate();
        if (beaconConfig != null) {
            String[] ips = beaconConfig.getVariableDomains();
            if (ips != null && ips.length > 0) {
                variableIps = Arrays.copyOf(ips, ips.length);
                LogUtils2.logWarn("FaultTolerance", "sVariableIpList changed. new:"
                        + arrayToString(variableIps));
            }
        }
    }

    public static boolean isInIpList(String ip) {
        int flags = getFlags();
        // For example, flags 2 checks only presetIps and never refreshes the variable list; flags
        // 1 refreshes and checks only variableIps.
        if ((flags & 3) == 0) {
            // both presetIps and variableIps are forbidden
            return false;
        }

        ArrayList<String> ipList = new ArrayList<String>();
        if ((flags & 2) != 0) {
            Collections.addAll(ipList, presetIps);
        }

        if ((flags & 1) != 0) {
            refreshVariableIps();
            Collections.addAll(ipList, variableIps);
        }

        for (String ipListItem : ipList) {
            // Matching is exact and case-sensitive.
            if (ipListItem.equals(ip)) {
                return true;
            }
        }
        return false;
    }
}
