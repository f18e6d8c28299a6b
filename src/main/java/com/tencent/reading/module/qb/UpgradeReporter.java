/*
 * Sends stat pings for each upgrade event. Every report method maps its event to a fixed integer
 * key, and reportWithKey looks up that key's URL list in the server-supplied stat map. When the
 * key has no list, the URLs under key 999 are used instead, each tagged with the key. All methods
 * are static and keep no state.
 */
package com.tencent.reading.module.qb;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rmp.ReportUtil;

import java.util.List;
import java.util.Map;

public class UpgradeReporter {

    public static void reportPreload(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 17);
    }

    public static void reportExposure(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 1);
    }
    public static void reportShown(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 2);
    }
    public static void reportDownloadStart(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 3);
    }
    public static void reportInstallFailed(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 34);
    }
    public static void reportClose(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 101);
    }
    public static void reportDownloadRequest(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 10);
    }
    public static void reportInstalled(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 11);
    }
    public static void reportInstalledLaunch(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 20);
    }
    public static void reportLaunch(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 7);
    }

    public static void reportPackageAdded(Map<Integer, List<String>> statInfo) {
        reportWithKey(statInfo, 19);
    }

    private static void reportWithKey(Map<Integer, List<String>> statInfo, int key) {
        LogUploader.logDebug("QB_UG_REPORT", "report key: " + key + ", statInfo = " + statInfo);
        // A null map, as before any data is cached, is logged above and then skipped.
        if (statInfo == null) {
            return;
        }
        List<String> urls = statInfo.get(key);
        // A present but empty list sends nothing and does not fall back; only a missing key uses
        // the fallback.
        if (urls != null) {
            for (String url : urls) {
                ReportUtil.sendReport(url);
            }
        } else {
            List<String> fallbackUrls = getFallbackUrls(statInfo);
            if (fallbackUrls == null) {
                return;
            }
            for (String url : fallbackUrls) {
                if (!TextUtils.isEmpty(url)) {
                    // E.g. key 3 with fallback URL u?a=1 sends u?a=1&acttype=3; empty fallback
                    // entries are skipped, unlike entries in the key's own list.
                    url = url + "&acttype=" + key;
                    ReportUtil.sendReport(url);
                }
            }
        }
    }

    private static List<String> getFallbackUrls(Map<Integer, List<String>> statInfo) {
        if (statInfo == null) {
            return null;
        }
        List<String> urls = statInfo.get(999);
        // An empty list is treated like a missing one.
        return urls != null && !urls.isEmpty() ? urls : null;
    }

}
