/*
 * Guards Wi-Fi network lists behind privacy consent, an application context and location
 * permission, and returns null when any of these is missing. Configured networks also need
 * ACCESS_WIFI_STATE. The first non-empty result of each query is kept in a static field and
 * returned on every later call, so the lists are not refreshed within the process.
 */
package com.tencent.reading.system.injector;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.tencent.mtt.ContextHolder;

import java.util.List;

public class WifiNetworks extends PrivacyGuard {
    private static List<WifiConfiguration> configuredNetworks;
    private static List<ScanResult> scanResults;

    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        if (!PrivacyGuard.isPrivacyAllowed() || ContextHolder.getAppContext() == null) {
            return null;
        }
        // Both permissions are checked before anything is returned, and both must be granted.
        boolean hasPermission = PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.ACCESS_FINE_LOCATION");
        boolean hasPermission2 = PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.ACCESS_WIFI_STATE");
        if (!hasPermission || !hasPermission2) {
            return null;
        }
        List<WifiConfiguration> list = configuredNetworks;
        // An empty or null list does not count as cached, so the WifiManager is asked again on the
        // next call.
        if (list != null && list.size() > 0) {
            return configuredNetworks;
        }
        configuredNetworks = wifiManager.getConfiguredNetworks();
        return configuredNetworks;
    }

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        if (!PrivacyGuard.isPrivacyAllowed() || ContextHolder.getAppContext() == null) {
            return null;
        }
        // Scan results need only ACCESS_FINE_LOCATION, unlike configured networks, which need both
        // permissions.
        if (!PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            return null;
        }
        List<ScanResult> list = scanResults;
        if (list != null && list.size() > 0) {
            return scanResults;
        }
        scanResults = wifiManager.getScanResults();
        return scanResults;
    }
}
