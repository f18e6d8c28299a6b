/*
 * Sends heads-up statistics as HTTP GET beacons and forwards event codes to the configured
 * EventListener. reportStat() runs on the shared TaskExecutor pool and reads the PushStatInfo and
 * ids from HeadsUpConfig. By event code it chooses between the legacy show, click and error URLs
 * and the v4 URL with an acttype suffix. reportUrl() appends that suffix, adds id and version
 * headers and tries at most twice. extractFirstUrl() reduces a bracketed comma list to its first
 * entry, and dispatchEvent() runs the listener synchronously on the caller's thread.
 */
package com.tencent.headsuprovider;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 数据统计类，用于上报说明的相关数据
 */
public final class StatReporter {
    public static String extractFirstUrl(String url) {
        // Brackets are stripped and the rest is split on commas. For example, "[u1,u2]" gives
        // "u1", "[,]" leaves "," and splits to an empty array, so "" is returned. Spaces are kept.
        if (!TextUtils.isEmpty(url) && url.length() > 0) {
            String temp = url.replace("[", "");
            temp = temp.replace("]", "");
            String[] sourceStrArray = temp.split(",");
            int length = sourceStrArray.length;
            if (length <= 0) {
                return "";
            }
            return sourceStrArray[0];
        }
        return "";
    }

    public static String reportUrl(String rawUrl, String guid, String qua, String imei, String errorStr, String TbsUgPluginVer) {
        Log.d("StatUserBeacon", "rawUrl:" + rawUrl);
        String strUrl = rawUrl;
        // An empty URL returns "" without any network call.
        if (TextUtils.isEmpty(rawUrl))
            return "";

        // The suffix is appended verbatim, so callers pass query fragments that begin with "&".
        if (!TextUtils.isEmpty(errorStr)) {
            strUrl = strUrl + errorStr;
        }
        Log.d("StatUserBeacon", "strUrl:" + strUrl);
        Log.d("StatUserBeacon", "guid:" + guid);
        Log.d("StatUserBeacon", "qua:" + qua);
        Log.d("StatUserBeacon", "imei:" + imei);
        Log.d("StatUserBeacon", "errorStr:" + errorStr);
        String versionName = HeadsUpConfig.getInstance().versionName;
        Log.d("StatUserBeacon", "versionName:" + versionName);
        Log.d("StatUserBeacon", "TbsUgPluginVer:" + TbsUgPluginVer);


        // A 200 response ends the loop, and a non-200 response counts one retry, so there are at
        // most two attempts. An exception ends the loop at once without retrying. The built URL is
        // returned whatever the outcome.
        int retryCount = 0;
        while (retryCount < 2) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(strUrl).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("q-guid", guid);
                connection.setRequestProperty("q-ua", qua);
                if (!TextUtils.isEmpty(imei)) {
                    connection.setRequestProperty("qimei", imei);
                }
                connection.setRequestProperty("Q-HEADSUP-SDK-VER", "4.3");
                connection.setRequestProperty("Q-APP-VER", versionName);
                if (!TextUtils.isEmpty(TbsUgPluginVer)) {
                    connection.setRequestProperty("Q-EXTEND-INFO", "sTbsUgPluginVer=" + TbsUgPluginVer);
                }
                connection.setUseCaches(false);
                // The connect timeout is 10 seconds and the read timeout is 5 seconds.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() == 200) {
                    Log.d("StatUserBeacon", "上报成功...:" + retryCount);
                    break;
                } else {
                    ++retryCount;
                    Log.d("StatUserBeacon", "上报失败...:" + retryCount);
                }
            } catch (Exception e) {
                Log.d("StatUserBeacon", "上报异常...:" + retryCount);
                Log.d("StatUserBeacon", "上报异常...Exception:" + e.getMessage());
                e.printStackTrace();
                break;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return strUrl;
    }

    public static void dispatchEvent(int type, int subEvent, String extension) {
        HeadsUpConfig.EventListener listener = HeadsUpConfig.getInstance().eventListener;
        if (listener != null) {
            listener.onHeadsUpEvent(type, subEvent, extension);
        }
    }

    /**
     * 数据上报
     */
    public static void reportStat(final int event, final int level, final boolean userAction) {
        // Each call queues a separate task; with two pool threads, reports can run concurrently
        // and finish out of order.
        TaskExecutor.TaskExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // pushInfo and the ids are read when the task runs, not when reportStat is called.
                HeadsUpTypes.PushStatInfo pushInfo = HeadsUpConfig.getInstance().pushInfo;
                if (pushInfo == null || pushInfo.shouldSkip()) {
                    return;
                }

                String guid = HeadsUpConfig.getInstance().guid;
                String imei = HeadsUpConfig.getInstance().qImei;
                // Detail reports (acttype=111) are sent only when reportDetail is exactly 1.
                boolean levelEnd = pushInfo.reportDetail == 1 ? true : false;

                String urlTemp;
                String qua;
                String v4UrlTemp;
                switch (event) {
                    // Event 5 without a v4Url sends the first showUrl entry with no suffix.
                    // Otherwise it sends v4 with "&acttype=2", plus "&acttype=111&actdetail=5"
                    // when userAction and levelEnd are both true.
                    case 5:
                        if (TextUtils.isEmpty(pushInfo.v4Url)) {
                            urlTemp = pushInfo.showUrl;
                            qua = pushInfo.qua;
                            StatReporter.reportUrl(StatReporter.extractFirstUrl(urlTemp), guid, qua, imei, "", pushInfo.tbsUgPluginVersion);
                        } else if (!TextUtils.isEmpty(v4UrlTemp = StatReporter.extractFirstUrl(pushInfo.v4Url))) {
                            String eventAction;
                            Log.d("StatUserBeacon", "report expose stat...");
                            qua = pushInfo.qua;
                            eventAction = "&acttype=2";
                            StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, eventAction, pushInfo.tbsUgPluginVersion);

                            //是否用户感知的上报
                            String detailAction;
                            if (userAction && levelEnd) {
                                Log.d("StatUserBeacon", "report expose action...");
                                qua = pushInfo.qua;
                                detailAction = "&acttype=111&actdetail=" + event;
                                StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, detailAction, pushInfo.tbsUgPluginVersion);
                            }
                        }
                        break;
                    // Event 6 mirrors event 5, using clickUrl for the legacy route and
                    // "&acttype=3" for the v4 route.
                    case 6:
                        if (TextUtils.isEmpty(pushInfo.v4Url)) {
                            urlTemp = pushInfo.clickUrl;
                            qua = pushInfo.qua;
                            StatReporter.reportUrl(StatReporter.extractFirstUrl(urlTemp), guid, qua, imei, "", pushInfo.tbsUgPluginVersion);
                        } else if (!TextUtils.isEmpty(v4UrlTemp = StatReporter.extractFirstUrl(pushInfo.v4Url))) {
                            String eventAction;
                            Log.d("StatUserBeacon", "report click stat...");
                            qua = pushInfo.qua;
                            eventAction = "&acttype=3";
                            StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, eventAction, pushInfo.tbsUgPluginVersion);

                            //是否用户感知的上报
                            String detailAction;
                            if (userAction && levelEnd) {
                                Log.d("StatUserBeacon", "report click action...");
                                qua = pushInfo.qua;
                                detailAction = "&acttype=111&actdetail=" + event;
                                StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, detailAction, pushInfo.tbsUgPluginVersion);
                            }
                        }
                        break;
                    // Event -1 sends "&eid=<level>" on the legacy errorUrl, or
                    // "&acttype=34&actdetail=<level>" on v4, and never sends a detail report.
                    case -1:
                        if (TextUtils.isEmpty(pushInfo.v4Url)) {
                            Log.d("StatUserBeacon", "report error stat...:" + level);
                            urlTemp = pushInfo.errorUrl;
                            qua = pushInfo.qua;
                            StatReporter.reportUrl(StatReporter.extractFirstUrl(urlTemp), guid, qua, imei, "&eid=" + level, pushInfo.tbsUgPluginVersion);
                        } else if (!TextUtils.isEmpty(v4UrlTemp = StatReporter.extractFirstUrl(pushInfo.v4Url))) {
                            Log.d("StatUserBeacon", "report error action...:" + level);
                            qua = pushInfo.qua;
                            String eventAction = "&acttype=34&actdetail=" + level;
                            StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, eventAction, pushInfo.tbsUgPluginVersion);
                        }
                        break;
                    // These codes report only through v4 with detail enabled. For example, event 8
                    // from onError with reportDetail 1 sends "&acttype=111&actdetail=8". Codes not
                    // listed here send nothing.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        if (!TextUtils.isEmpty(pushInfo.v4Url) && !TextUtils.isEmpty(v4UrlTemp = StatReporter.extractFirstUrl(pushInfo.v4Url)) && levelEnd) {
                            Log.d("StatUserBeacon", "report other action...:" + event);
                            qua = pushInfo.qua;
                            String detailAction = "&acttype=111&actdetail=" + event;
                            StatReporter.reportUrl(v4UrlTemp, guid, qua, imei, detailAction, pushInfo.tbsUgPluginVersion);
                            return;
                        }
                }
            }
        });
    }
}
