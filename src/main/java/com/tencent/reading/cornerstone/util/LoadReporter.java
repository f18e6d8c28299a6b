/*
 * Sends loader events through LoaderBridge. Some events go at most once per UTC+8 calendar day:
 * the last send time is stored in the "loader_prefers" SharedPreferences under the event name and
 * compared by day number before sending again. The other events are sent on every call, with
 * details such as stack traces packed into Properties.
 */
package com.tencent.reading.cornerstone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.reading.cornerstone.LoaderBridge;

import java.util.Properties;

public class LoadReporter {

    // Day number in UTC+8
    private static long toChinaDay(long subTime) {
        // Shifting by 8 hours before dividing makes 16:00 UTC the start of a new day. A saved time
        // of 0 (never reported) is day 0, which never equals the current day.
        return (subTime + (8 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000);
    }

    private static long getSavedTime(Context context, String event_name) {
        return getLoaderPrefs(context).getLong(event_name, 0);
    }

    private static SharedPreferences getLoaderPrefs(Context context) {
        return context.getSharedPreferences("loader_prefers", Context.MODE_PRIVATE);
    }

    public static void reportLoadDexSuccess(Context context) {
        if (!isReportedToday(context, "report_load_dex_success")) {
            LoaderBridge.report2("report_load_dex_success");
            saveTime(context, "report_load_dex_success",System.currentTimeMillis());
        }
    }

    /**
     * The day's slot is claimed before the threshold check, so a time under 10 uses up today's
     * report without sending anything.
     */
    public static void reportLoadTime(Context context, int time) {
        if (isReportedToday(context, "report_load_time")) {
            return;
        }

        saveTime(context, "report_load_time", System.currentTimeMillis());

        if (time < 10) {
            return;
        }
        // Bucket of 30 units, capped at 11: 95 gives 3, 400 gives 13, which is sent as 11; 10 to
        // 29 give 0.
        int _time = (time / 30);
        Properties values = new Properties();
        values.setProperty("time", String.valueOf(_time > 10 ? 11 : _time));
        LoaderBridge.reportEvent("report_load_time", values);
    }

    private static void saveTime(Context context, String key, long time) {
        SharedPreferences prefs = getLoaderPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key,time);
        // apply writes in the background, so a crash right after can lose the saved time and allow
        // a second report that day.
        edit.apply();
    }

    public static void reportAppInfoChanged(String msg) {
        Properties values = new Properties();
        // Concatenation turns a null msg into "null", because Properties rejects null values.
        values.setProperty("msg", "" + msg);
        LoaderBridge.reportEvent("report_appliation_info_changed", values);
    }

    public static void reportDownloadSuccess(String packageName, int version, String result) {
        Properties values = new Properties();
        values.setProperty("packageName", "" + packageName);
        values.setProperty("version", "" + version);
        values.setProperty("result", "" + result);
        LoaderBridge.reportEvent("report_download_success", values);
    }

    public static void reportLoadError(String errType, Throwable e) {
        Properties values = new Properties();
        if (e != null) {
            // The stack trace is added only when a throwable is given; error_type and normal are
            // always set.
            values.setProperty("error", "" + Log.getStackTraceString(e));
        }
        values.setProperty("error_type", errType);
        values.setProperty("normal", "1");
        LoaderBridge.reportEvent("report_load_error", values);
        LoaderBridge.logFailure("Report", "reportLoadError " + values.toString());
    }

    public static void reportReceiverServiceFailed(Throwable e) {
        Properties values = new Properties();
        values.setProperty("error", Log.getStackTraceString(e));
        LoaderBridge.reportEvent("report_handle_receiver_service_failed", values);
    }

    private static boolean isReportedToday(Context context, String event_name) {
        long currentTime = System.currentTimeMillis();
        return toChinaDay(currentTime) == toChinaDay(getSavedTime(context, event_name));
    }

    public static void reportStoneRiskyCondition(Context context) {
        if (!isReportedToday(context, "report_stone_risky_condition")) {
            LoaderBridge.report2("report_stone_risky_condition");
            saveTime(context, "report_stone_risky_condition", System.currentTimeMillis());
        }
    }

    public static void reportResourcesPatchException(Throwable e) {
        Properties values = new Properties();
        values.setProperty("ex", Log.getStackTraceString(e));
        LoaderBridge.reportEvent("report_resources_patch_exception", values);
    }

    public static void reportAppendLibMethodNotFound(Context context) {
        if (!isReportedToday(context, "report_append_lib_method_not_found")) {
            LoaderBridge.report2("report_append_lib_method_not_found");
            saveTime(context, "report_append_lib_method_not_found", System.currentTimeMillis());
        }
    }
}
