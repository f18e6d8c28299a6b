/*
 * Supplies location code with nearby cell towers and Wi-Fi identifiers, keeping each result in
 * static fields for 60 seconds so that repeated calls within a minute reuse the last scan. Cell
 * lookup goes through CellTowerCollector using a TelephonyManager fetched once, then reports a
 * stat event and the lookup timing. Wi-Fi lookup reads the latest scan results, sorts them with
 * the signal-level comparator and keeps up to 40 positive identifiers, with a single-entry
 * fallback built from the connected network. Each call to getWifiSsids returns a fresh list,
 * whereas getCachedCellTowers returns the cached list object itself.
 */
package com.tencent.mtt.base.location.scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.mtt.external.beacon.PrivacyAPI;
import com.tencent.common.utils.WifiInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.location.CellTower;
import com.tencent.mtt.base.location.report.LocationReporter;
import com.tencent.mtt.base.stat.StatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkScanner {

    private static long lastCellScanTime;
    private static List<CellTower> cellTowerCache;
    private static TelephonyManager telephonyManager;

    public static List<CellTower> getCachedCellTowers() {
        if (cellTowerCache != null) {
            // The window is measured from the last query. For example, after a scan at t=0, a call
            // at 59 999 ms reuses it and a call at 60 000 ms rescans. An empty cached list is also
            // reused within the window.
            if (System.currentTimeMillis() - lastCellScanTime < 60 * 1000) {
                return cellTowerCache;
            }
        }

        List<CellTower> current = queryCellTowers();
        cellTowerCache = current;
        lastCellScanTime = System.currentTimeMillis();

        //基站请求
        if (cellTowerCache != null && !cellTowerCache.isEmpty()) {
            // BALB1 is reported when at least one tower was found and BALB2 when none were; this
            // runs on each fresh query, not on cache hits.
            StatManager.getInstance().reportEvent("BALB1");
        } else {
            StatManager.getInstance().reportEvent("BALB2");
        }

        return cellTowerCache;
    }

    private static List<CellTower> queryCellTowers() {
        ArrayList<CellTower> towers = new ArrayList<>();
        boolean bSuccess = false;
        long startTime = System.currentTimeMillis();
        try {
            if (telephonyManager == null) {
                // Fetched lazily once and kept in the static field for every later query.
                telephonyManager = (TelephonyManager) ContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            // Any exception thrown here, such as one from getAllCellInfo, goes to the catch below,
            // and towers stays the empty list created above.
            towers = CellTowerCollector.getCellTowers(telephonyManager);

            if (towers != null && !towers.isEmpty()) {
                bSuccess = true;
            }

            if (bSuccess) {
                boolean isGsm = false;
                for (CellTower cellTower : towers) {
                    // Code 1 comes only from the legacy CellLocation GSM path, so "16" marks a
                    // result containing such a cell and "17" any other result, including GSM cells
                    // from getAllCellInfo, which are tagged 2.
                    if (cellTower.getNetworkType() == 1) {
                        isGsm = true;
                        break;
                    }
                }
                LocationReporter.report("cell", 1, "1", System.currentTimeMillis() - startTime, isGsm ? "16" : "17", "");
            }
        } catch (Exception e) {
            // Only failures and non-empty results are reported; an empty result without an
            // exception reports nothing.
            LocationReporter.report("cell", 1, "0", System.currentTimeMillis() - startTime, "", e.getMessage());
        }
        return towers;
    }


    /**
     * Holds a private copy of the last result, so changes a caller makes to its returned list
     * never reach the cache.
     */
    private static ArrayList<Long> wifiSsidCache;
    private static long lastWifiScanTime;

    public static ArrayList<Long> getWifiSsids() {
        ArrayList<Long> wifiSsids = new ArrayList<Long>();
        long start = System.currentTimeMillis();

        if (wifiSsidCache != null) {
            if (start - lastWifiScanTime < 60 * 1000) {
                wifiSsids.addAll(wifiSsidCache);
                return wifiSsids;
            }
        }

        WifiManager wifiManager = (WifiManager) ContextHolder.getAppContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            try {
                int wifiState = wifiManager.getWifiState();

                // Disabled Wi-Fi returns an empty list without touching the cache or timestamp, so
                // the next call checks the state again.
                if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    return wifiSsids;
                }
            } catch (Exception e) {
                LocationReporter.report("wifi", 1, "0", System.currentTimeMillis() - start, "", e.getMessage());
                return wifiSsids;
            }

            List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();
            List<ScanResult> wifiScanResults = null;
            try {
                wifiScanResults = wifiManager.getScanResults();
            } catch (Exception e) {
                LocationReporter.report("wifi", 1, "0", System.currentTimeMillis() - start, "", e.getMessage());
                return wifiSsids;
            }

            if (wifiScanResults != null) {
                int wifiCount = wifiScanResults.size();
                if (wifiCount > 0) {
                    // wifiInfos ends up with exactly wifiCount entries, so the second loop's
                    // indexes stay in range.
                    for (int index = 0; index < wifiCount; index++) {
                        ScanResult wifiScanResult = wifiScanResults.get(index);
                        wifiInfos.add(new WifiInfo(wifiScanResult.SSID, wifiScanResult.BSSID, wifiScanResult.level));
                    }

                    Collections.sort(wifiInfos, new WifiInfo.BySigalLevelComparator());

                    for (int index = 0; index < wifiCount; index++) {
                        WifiInfo wifiInfo = wifiInfos.get(index);
                        long ssid = wifiInfo.getSsid();
                        // Only positive values from getSsid are kept, and the cap of 40 counts
                        // only those kept.
                        if (ssid > 0) {
                            wifiSsids.add(ssid);

                            if (wifiSsids.size() >= 40) {
                                break;
                            }
                        }
                    }

                    // A copy is cached, so the caller may change the returned list.
                    wifiSsidCache = new ArrayList<Long>(wifiSsids);
                    // The timestamp is taken after the scan, so the 60-second reuse window starts
                    // once results are ready.
                    lastWifiScanTime = System.currentTimeMillis();

                    LocationReporter.report("wifi", 1, "1", lastWifiScanTime - start, "", "");
                    return wifiSsids;
                }
            }
            // Reached when the scan results are null or empty. If privacy consent is granted, one
            // WifiInfo is built from the connection's getMacAddress, BSSID and link speed, in
            // place of the SSID, BSSID and level used for scan results.
            try {
                if (PrivacyAPI.isPrivacyGrantedGuard()) {
                    android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    WifiInfo myWifiInfo = new WifiInfo(wifiInfo.getMacAddress(), wifiInfo.getBSSID(), wifiInfo.getLinkSpeed());
                    long ssid = myWifiInfo.getSsid();
                    if (ssid > 0) {
                        wifiSsids.add(ssid);
                    }
                }
            } catch (Exception e) {
                LocationReporter.report("wifi", 1, "0", System.currentTimeMillis() - start, "", e.getMessage());
            }
            // The result is cached even when empty, so for the next minute calls return an empty
            // list without reading the scan again.
            wifiSsidCache = new ArrayList<Long>(wifiSsids);
            lastWifiScanTime = System.currentTimeMillis();
        }
        // A null WifiManager returns the empty list without caching anything.
        return wifiSsids;
    }

}
