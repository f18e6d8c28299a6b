/*
 * Keeps a record of arrived pushes as one "id&time&id&time" string in shared preferences and
 * uploads it while the app is in the foreground. recordArrived appends an entry, then calls report
 * if the app's process is foreground. report parses the stored string into a map and sends it with
 * a shared callback. The atomic reporting flag lets only one request run at a time, and each
 * callback method clears it. After a success, the exact string that was sent is cut from the front
 * of the stored record, so entries appended while the request ran stay for the next report.
 */
package com.tencent.reading.push.notify.reporter;

import android.app.ActivityManager;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.request.OemPushError;
import com.tencent.reading.push.bridge.request.PushCallback;
import com.tencent.reading.push.bridge.request.PushRequest;
import com.tencent.reading.push.bridge.request.PushRequestFactory;
import com.tencent.reading.push.bridge.request.PushRequestSender;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.runtime.PushStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushArriveReporter {
    /**
     * Compared with running process names to find the app's own main process, whose default name
     * is the package name.
     */
    private static final String processName = PushAppFacade.getPackageName();
    private static PushArriveReportCallback reportListener;
    /**
     * True while a request is in flight; report sets it with compareAndSet and each callback
     * method resets it.
     */
    private static AtomicBoolean reporting = new AtomicBoolean(false);
    /**
     * Raw stored string read by the last parseArrivedMap call; report hands it to the callback so
     * a success removes exactly what was sent.
     */
    private static String cachedData = "";

    private static class PushArriveReportCallback implements PushCallback<PushArriveResponse> {
        /**
         * Set just before each send; the one instance is reused, which works because the reporting
         * flag allows only one request at a time.
         */
        private String reportData;

        @Override
        public void onSuccess(PushRequest httpRequest) {
            PushArriveReporter.reporting.set(false);
        }

        @Override
        public void onFailure(PushRequest httpRequest, OemPushError retCode, String errMsg) {
            PushArriveReporter.reporting.set(false);
            PushLogger.log("PushNotifyReporter", "[onHttpRecvError] Report Push Arrived Data Failed. reportData = " + this.reportData + "errMsg = " + errMsg + " retCode = " + retCode);
        }

        @Override
        public void onResult(PushRequest httpRequest, PushArriveResponse response) {
            if (response != null && response instanceof PushArriveResponse) {
                String reportDatas = this.reportData;
                PushArriveResponse pushArriveResponse = response;
                // Only code 0 removes the sent data; any other result leaves the record stored for
                // a later attempt.
                if (pushArriveResponse.code == 0) {
                    PushLogger.log("PushNotifyReporter", "[onHttpRecvOK] Report Push Arrived Data Success. reportData = " + reportDatas + " response code = " + pushArriveResponse.code + ". errMsg = " + pushArriveResponse.errMsg);
                    PushArriveReporter.updateArrivedRecord(reportDatas);
                    PushArriveReporter.reporting.set(false);
                    return;
                }
                PushLogger.log("PushNotifyReporter", "[onHttpRecvOK] Report Push Arrived Data Failed. reportData == " + reportDatas + " response code = " + pushArriveResponse.code + ". errMsg = " + pushArriveResponse.errMsg);
            }
            PushLogger.log("PushNotifyReporter", "[onHttpRecvOK] Report Push Arrived Data Failed. response is null or not instanceof  == PushArrivedResponse. result = " + response);
            PushArriveReporter.reporting.set(false);
        }
    }

    public static void recordArrived(String id, long pushTime) {
        if (isArriveReportEnabled()) {
            // Written before reporting, so an arrival recorded in the background is still sent by
            // a later report call.
            writeArrivedRecord(id, pushTime);
            tryReport();
        }
    }

    public static void report() {
        if (isArriveReportEnabled()) {
            Map<String, Long> data = parseArrivedMap();
            // A null map means nothing is stored, the data is damaged or it is over the limit;
            // then nothing is sent and the flag is left false.
            if (data != null && reporting.compareAndSet(false, true)) {
                if (reportListener == null) {
                    reportListener = new PushArriveReportCallback();
                }
                reportListener.reportData = cachedData;
                PushRequestSender.send(PushRequestFactory.createTimestampRequest(data), reportListener, PushArriveResponse.class);
            }
        }
    }

    private static void tryReport() {
        // Exceptions are swallowed so recording an arrival never fails because of the foreground
        // check or the send.
        try {
            if (isAppInForeground()) {
                report();
            }
        } catch (Exception e) {
        }
    }

    public static boolean isAppInForeground() {
        List<ActivityManager.RunningAppProcessInfo> apps = ((ActivityManager) PushAppFacade.getApplication().getSystemService("activity")).getRunningAppProcesses();
        if (apps == null || apps.size() <= 0) {
            PushLogger.log("PushNotifyReporter", "[PushReport] Can not Get Running Service Info!");
            return false;
        }
        boolean isForeground = false;
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            if (app != null && app.processName != null && processName.equals(app.processName)) {
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; the loop stops at the first
                // process with a matching name, whether or not it is foreground.
                if (app.importance == 100) {
                    isForeground = true;
                }
                break;
            }
        }
        return isForeground;
    }

    private static boolean isArriveReportEnabled() {
        return 1 == RemoteConfigManager.get().getEnablePushArriveReport();
    }

    private static String loadArrivedData() {
        String str = "";
        try {
            return PushAppFacade.getApplication().getSharedPreferences("sp_pushStats", 0).getString("sp_arrived_push", str);
        } catch (Exception e) {
            return str;
        }
    }

    private static void updateArrivedRecord(String reportData) {
        // An empty string clears the whole record, because mergeArrivedRecord returns "" for an
        // empty id; otherwise the given string is removed from the front.
        if (PushStringUtils.isEmpty(reportData)) {
            writeArrivedRecord(reportData, 0);
        } else {
            writeArrivedRecord(reportData, -1);
        }
    }

    /**
     * Synchronized so concurrent read-merge-write cycles on the preference string do not
     * interleave within this process; apply writes to disk asynchronously.
     */
    private static synchronized void writeArrivedRecord(String id, long pushTime) {
        try {
            SharedPreferences prefs = PushAppFacade.getApplication().getSharedPreferences("sp_pushStats", 0);
            String merged = mergeArrivedRecord(prefs.getString("sp_arrived_push", ""), id, pushTime);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sp_arrived_push", merged);
            editor.apply();
        } catch (Exception e) {
        }
    }

    // a pushTime of -1 removes the given entries from the stored "id&time&id&time" record
    private static String mergeArrivedRecord(String oldData, String id, long pushTime) {
        // Returning "" replaces the stored record with nothing, which is how callers clear it.
        if (PushStringUtils.isEmpty(id)) {
            return "";
        }
        if (-1 == pushTime && oldData != null) {
            // The match is on raw text: oldData "a&1&b&2&c&3" with id "a&1&b&2" gives "&c&3", then
            // "c&3"; if oldData does not start with id, it is kept unchanged.
            String newData = oldData.startsWith(id) ? oldData.substring(id.length()) : oldData;
            if (newData.startsWith("&")) {
                return newData.replaceFirst("&", "");
            }
            return newData;
        } else {
            return appendRecord(oldData, id, pushTime);
        }
    }

    private static String appendRecord(String oldData, String id, long pushTime) {
        if (PushStringUtils.isEmpty(oldData)) {
            // For example, oldData "a&1" with id "b" and time 2 gives "a&1&b&2".
            return id + '&' + pushTime;
        }
        return oldData + '&' + id + '&' + pushTime;
    }

    private static Map<String, Long> parseArrivedMap() {
        try {
            cachedData = loadArrivedData();
            if (!PushStringUtils.isEmpty(cachedData)) {
                String[] datas = cachedData.split("&");
                // Fields must come in id/time pairs, so an odd count clears the record; split also
                // drops trailing empty strings.
                if (datas.length == 0 || (datas.length & 1) != 0) {
                    updateArrivedRecord("");
                } else {
                    Map<String, Long> map = new HashMap<>();
                    int i = 0;
                    while (i < datas.length) {
                        // A repeated id keeps only its last time; a non-numeric time throws, is
                        // caught below, and returns null without clearing.
                        map.put(datas[i], Long.parseLong(datas[i + 1]));
                        i += 2;
                    }
                    // More than 35 distinct ids clears the stored record instead of sending it.
                    if (map.size() > 35) {
                        updateArrivedRecord("");
                        PushLogger.log("PushNotifyReporter", "[Data] too many datas. Clear.");
                    } else {
                        return map;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
