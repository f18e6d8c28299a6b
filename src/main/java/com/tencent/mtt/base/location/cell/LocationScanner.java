/*
 * Gathers nearby Wi-Fi identifiers and cell records, each behind its own static 60-second cache
 * shared by all callers, and reports timing and outcome through LocationReporter and StatManager.
 * getWifiSsids prefers scan results sorted by signal level and falls back to the connected network
 * when privacy consent is granted. getCellInfos refreshes through fetchCellInfos, which delegates
 * to CellCompat with a TelephonyManager obtained on first use.
 */
package com.tencent.mtt.base.location.cell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.mtt.external.beacon.PrivacyAPI;
import com.tencent.common.utils.WifiInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.location.CellInfoRecord;
import com.tencent.mtt.base.location.report.LocationReporter;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.reading.system.injector.WifiNetworks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationScanner {
    
    /**
     * Holds a copy of the last list returned; a cache hit copies it again, so callers cannot
     * change the cached entries through the list they receive.
     */
    private static ArrayList<Long> wifiSsidCache = null;
    private static long wifiCacheTime = 0;

    private static List<CellInfoRecord> cellInfoCache = null;
    private static long cellCacheTime = 0;

    private static TelephonyManager telephonyManager;

    public static ArrayList<Long> getWifiSsids() {

        ArrayList<Long> ssidList = new ArrayList<Long>();
        final long start = System.currentTimeMillis();
        // 缓存60秒内有效
        if (wifiSsidCache != null && start - wifiCacheTime < 60000)
        {
             ssidList.addAll(wifiSsidCache);
            return ssidList;
        }

        WifiManager wifimanager = (WifiManager) ContextHolder.getAppContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifimanager != null) {
			try {

				// If Wi-Fi is switched off, the method returns empty without caching or reporting,
				// so the next call checks again.
				if (wifimanager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
					return ssidList;
				}
			} catch (Exception e) {
				LocationReporter.report(
						"wifi",
						1,
						"0",
						System.currentTimeMillis() - start, "", e.getMessage());
				return ssidList;
			}

            List<WifiInfo> wlist = new ArrayList<WifiInfo>();

            List<ScanResult> sresults;
			try {
				sresults = WifiNetworks.getScanResults(wifimanager);
			} catch (Exception e) {
				LocationReporter.report("wifi", 1, "0",
						System.currentTimeMillis() - start, "", e.getMessage());
	             return ssidList;
			}
            if (sresults != null) {

                int usablecount = sresults.size();
                if (usablecount > 0) {

                    for (int i = 0; i < usablecount; i++) {

                        ScanResult sresult = sresults.get(i);

                        WifiInfo winfo = new WifiInfo(sresult.SSID,
                                sresult.BSSID, sresult.level);

                        wlist.add(winfo);
                    }

                    // Sorting first means the cap of 40 below keeps the entries that
                    // BySigalLevelComparator puts first.
                    Collections.sort(wlist,
                            new WifiInfo.BySigalLevelComparator());// 将列表按信号强度排序

                    for (int i = 0; i < usablecount; i++) {

                        final long ssid = wlist.get(i).getSsid();
                        // Ids that are zero or negative are skipped and do not count toward the
                        // 40.
                        if (ssid > 0) {

                            ssidList.add(ssid);// 最多取40个
                            if (ssidList.size() >= 40) {

                                break;
                            }
                        }
                    }

                    // A non-empty scan is cached and returned even if every id was filtered out,
                    // so the connected-network fallback below runs only when the scan list is null
                    // or empty.
                    wifiSsidCache = new ArrayList<Long>(ssidList);
                    wifiCacheTime = System.currentTimeMillis();

					LocationReporter.report("wifi", 1, "1", wifiCacheTime
							- start, "", "");
                    return ssidList;
                }
            }

			try {
				// Without privacy consent the connection is not read, and an empty list is cached.
				// The link speed is passed where scan entries pass the signal level.
				if (PrivacyAPI.isPrivacyGrantedGuard()) {
					android.net.wifi.WifiInfo connectionInfo = wifimanager
							.getConnectionInfo();
					WifiInfo wifiInfo = new WifiInfo(
							connectionInfo.getSSID(),
							connectionInfo.getBSSID(),
							connectionInfo.getLinkSpeed());
					final long ssid_1 = wifiInfo.getSsid();
					if (ssid_1 > 0) {
						ssidList.add(ssid_1);
					}
				}
			} catch (Exception e) {
				LocationReporter.report("wifi", 1, "0",
						System.currentTimeMillis() - start, "", e.getMessage());
			}
            // Reached after the fallback whether it succeeded, failed or was skipped, so an empty
            // result is also cached for 60 seconds. A null WifiManager skips caching entirely.
            wifiSsidCache = new ArrayList<Long>(ssidList);
            wifiCacheTime = System.currentTimeMillis();

        }

        return ssidList;
    }

    public static List<CellInfoRecord> getCellInfos() {

        // Refreshes when nothing is cached or the entry is 60 seconds old or more. An empty list
        // counts as a cached value, so a failed lookup is not retried until it expires.
        if (cellInfoCache == null
                || (System.currentTimeMillis() - cellCacheTime) >= 60000) {
            List<CellInfoRecord> celllist = fetchCellInfos();
            cellInfoCache = celllist;
            cellCacheTime = System.currentTimeMillis();
            // BALB1 marks a refresh that found records and BALB2 an empty refresh; cache hits
            // report nothing.
            if (cellInfoCache != null && !cellInfoCache.isEmpty()) {

                StatManager.getInstance()

                        .reportEvent("BALB1");
            } else {

                StatManager.getInstance()

                        .reportEvent("BALB2");
            }
            return cellInfoCache;
        }
        return cellInfoCache;
    }

    private static List<CellInfoRecord> fetchCellInfos() {
        ArrayList<CellInfoRecord> cellist = new ArrayList<CellInfoRecord>();

        final long start = System.currentTimeMillis();
        try {
            // The TelephonyManager is fetched once and kept in a static field for later refreshes.
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) ContextHolder
                        .getAppContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            cellist = CellCompat.getCellRecords(telephonyManager);
            // Empty results return before reporting, so timing is logged only for non-empty
            // results.
            if (cellist == null || cellist.isEmpty()) {
                return cellist;
            }

            boolean isWlan = false;
            
					for (CellInfoRecord infoRecord : cellist) {
						// Radio type 1 is produced only by CellCompat's legacy GSM branch; its
						// presence selects tag "16", and its absence "17".
						if (infoRecord.radioType == 1) {
							isWlan = true;
						}
					}

                final long end = System.currentTimeMillis();

				LocationReporter.report("cell", 1, "1", end - start,
						isWlan ? "16" : "17", "");

        } catch (Exception e) {
			// If getCellRecords throws an Exception, the initial empty list is returned.
			// Throwables that are not Exceptions are not caught here.
			LocationReporter.report("cell", 1, "0",
					System.currentTimeMillis() - start,
					"", e.getMessage());
        }
        return cellist;
    }

}
