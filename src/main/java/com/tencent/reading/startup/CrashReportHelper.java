/*
 * Keeps a short crash history as a JSON list under "reportString" in the preferences file
 * "sp_report_log" and uploads it. recordException appends a stack-trace entry, and recordCrash
 * adds a crash marker carrying the stored repair level. saveRepairLevel stamps a level on the
 * newest entry. Uploads start from saveRepairLevel, recordCrash and resendLogs through one shared
 * step. A successful upload clears the stored list and counts toward a limit of five uploads per
 * day, which is tracked with a day number in the same file.
 */
package com.tencent.reading.startup;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.api.NetworkConfig;
import com.tencent.reading.model.pojo.BaseRet;
import com.tencent.reading.network.HttpTaskExecutor;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.SerializeUtils;
import com.tencent.renews.network.http.base.HttpRequest;
import com.tencent.renews.network.http.base.HttpResponseCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.network.SyncHttpExecutor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrashReportHelper {

    /**
     * One report entry. App version and hardware model are captured when it is built, and -1 or ""
     * mark fields that were never filled.
     */
    public static class CrashReportLog implements Serializable {
        public String crashAppVer = DeviceInfo.getAppVersion();
        public String event = "";
        public String hardware = ScreenUtils.getHardwareModel();
        public long key_crash_time = -1;
        public int key_level = -1;
        public long key_memory = -1;
        public String key_stacktrace = "";
    }

    public static class CrashLogReporter {
        private static String EVENT_CRASH = "102";
        private static String EVENT_OTHER = "103";
        private static String EVENT_THROWABLE = "101";

        /**
         * Stamps the level on the newest stored entry and saves the level for later crash entries.
         * It then uploads synchronously, so the caller's thread waits for the HTTP request.
         */
        public static void saveRepairLevel(int level) {
            List<CrashReportLog> loadLogs = loadLogs();
            if (!loadLogs.isEmpty()) {
                loadLogs.get(loadLogs.size() - 1).key_level = level;
            }
            // Mode 4 is Context.MODE_MULTI_PROCESS, which every access to this file here uses so
            // values written in other processes are re-read.
            SharedPreferences.Editor edit = Application.getInstance().getSharedPreferences("sp_report_log", 4).edit();
            edit.putInt("repairLevel", level);
            // An empty list leaves reportString as it was instead of writing an empty JSON array.
            if (!loadLogs.isEmpty()) {
                edit.putString("reportString", SerializeUtils.toJson(loadLogs));
            }
            edit.commit();
            sendLogs(loadLogs, true);
        }

        /**
         * The crash entry is only added to the in-memory list being uploaded; it is not written to
         * preferences here, and an upload success clears the stored list.
         */
        public static void recordCrash() {
            List<CrashReportLog> loadLogs = loadLogs();
            SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_report_log", 4);
            CrashReportLog crashReportLog = new CrashReportLog();
            crashReportLog.event = EVENT_CRASH;
            crashReportLog.key_crash_time = System.currentTimeMillis();
            crashReportLog.key_level = sharedPreferences.getInt("repairLevel", -1);
            loadLogs.add(crashReportLog);
            sendLogs(loadLogs, false);
        }

        private static CrashReportLog buildLog(Throwable th) {
            CrashReportLog crashReportLog = new CrashReportLog();
            String stackTrace = CrashHandler.CrashInfoUtil.getStackTrace(th);
            if (stackTrace != null) {
                // Keeps at most the first 4096 characters and Base64-encodes them with default
                // flags. A null trace leaves the empty string.
                crashReportLog.key_stacktrace = Base64.encodeToString(stackTrace.substring(0, Math.min(stackTrace.length(), 4096)).getBytes(), 0);
            }
            crashReportLog.event = EVENT_THROWABLE;
            crashReportLog.key_crash_time = System.currentTimeMillis();
            crashReportLog.key_memory = CrashHandler.CrashInfoUtil.getMemoryUsage();
            return crashReportLog;
        }

        /**
         * Appends a throwable entry and saves the list without uploading it.
         */
        public static void recordException(Throwable th) {
            List<CrashReportLog> loadLogs = loadLogs();
            CrashReportLog buildLog = buildLog(th);
            if (!loadLogs.isEmpty()) {
                // Skip a crash identical to the last stored one
                if (TextUtils.equals(buildLog.key_stacktrace, loadLogs.get(loadLogs.size() - 1).key_stacktrace)) {
                    return;
                }
                // With three stored entries, the oldest is dropped before the add, so [a, b, c]
                // plus d becomes [b, c, d].
                if (loadLogs.size() >= 3) {
                    loadLogs.remove(0);
                }
            }
            loadLogs.add(buildLog);
            SharedPreferences.Editor edit = Application.getInstance().getSharedPreferences("sp_report_log", 4).edit();
            edit.putString("reportString", SerializeUtils.toJson(loadLogs));
            edit.commit();
        }

        /**
         * Reads and parses the stored JSON. A parse error, a missing value or an empty list yields
         * a new ArrayList, so even the empty case returns a list callers can add to.
         */
        private static List<CrashReportLog> loadLogs() {
            String string = Application.getInstance().getSharedPreferences("sp_report_log", 4).getString("reportString", "");
            List<CrashReportLog> list = null;
            try {
                list = (List) SerializeUtils.fromJson(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list == null || list.isEmpty()) {
                return new ArrayList();
            }
            return list;
        }

        /**
         * Uploads whatever is stored, asynchronously, and swallows any Throwable so a failure here
         * does not reach the caller.
         */
        public static void resendLogs() {
            try {
                List<CrashReportLog> loadLogs = loadLogs();
                if (!loadLogs.isEmpty()) {
                    sendLogs(loadLogs, false);
                }
            } catch (Throwable th) {
            }
        }

        private static void sendLogs(final List<CrashReportLog> data, boolean sync) {
            // Does nothing for null or empty data, or while CrashHandler reports blocking.
            if (data != null && !data.isEmpty() && !CrashHandler.isReportBlocked()) {
                SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_report_log", 4);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                int reportTime = 0;
                int savedTimes = sharedPreferences.getInt("reportTimes", 0);
                long lastDay = sharedPreferences.getLong("yesterday", 0);
                // Whole days since the epoch, since 86400000 is the number of milliseconds in a
                // day.
                long currentDay = System.currentTimeMillis() / 86400000;
                // The daily report counter starts over on a new day
                if (currentDay > lastDay) {
                    edit.putLong("yesterday", currentDay);
                } else {
                    reportTime = savedTimes;
                }
                // For example, five uploads saved for today give reportTime 5 and nothing is sent;
                // on the next day reportTime is 0 and sending resumes. The new day number is only
                // committed together with a successful upload.
                if (reportTime < 5) {
                    HttpRequest request = NetworkConfig.getInstance().buildRequest(JSONArray.toJSONString(data.toArray()));
                    if (sync) {
                        SyncHttpExecutor executor = new SyncHttpExecutor(request);
                        // Only a STATUS_OK result clears the stored list and raises the counter;
                        // any other result leaves both unchanged.
                        if (executor.execute().getRetCode() == HttpCode.STATUS_OK) {
                            edit.putString("reportString", "");
                            edit.putInt("reportTimes", reportTime + 1);
                            edit.commit();
                            return;
                        }
                        return;
                    }
                    final int i = reportTime;
                    HttpTaskExecutor.execute(request, new HttpResponseCallback() {
                        @Override
                        public void onHttpRecvOK(HttpRequest httpRequest, Object obj) {
                            // The async path counts an upload as successful only when the response
                            // is a BaseRet with ret 0.
                            if ((obj instanceof BaseRet) && ((BaseRet) obj).getRet() == 0) {
                                edit.putString("reportString", "");
                                edit.putInt("reportTimes", i + 1);
                                edit.commit();
                            }
                        }
                    });
                }
            }
        }
    }
}
