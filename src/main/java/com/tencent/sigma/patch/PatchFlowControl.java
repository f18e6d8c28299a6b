/*
 * Persists per-patch flow-control state in two SharedPreferences files: download error counts per
 * network type, merge attempt counts, a last request time and report-once flags. Most keys carry a
 * suffix that setPatchInfo builds from the app version code and the patch version, so counters
 * start again from 0 when either changes. last_req_time is the only key without that suffix.
 * enableMerge, recordError, incrementMergeTimes, incrementResMergeTimes, resetFlowControl and
 * resetResFlowControl return at once until setPatchInfo has run. isMergeBlocked combines the
 * current network type with its stored error count to decide whether a merge should be skipped.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;

class PatchFlowControl {
    private Context context;

    /**
     * Set by enableMerge and cleared by recordError; incrementMergeTimes and
     * incrementResMergeTimes count an attempt only while it is true.
     */
    boolean mergeActive;
    private String keySuffix;
    private long lastCheckTime;
    private PatchPackageInfo patchInfo;

    PatchFlowControl(Context context) {
        this.context = context;
    }

    /**
     * 流控的SharePreferences
     */
    private static SharedPreferences getFlowPrefs(Context context) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file, so values written by
        // another process are seen; every write in this class uses commit, which returns only
        // after the disk write.
        return context.getSharedPreferences("sp_hotpatch_flow_control",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    static void clearFlowControl(Context context) {
        SharedPreferences pref = getResFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getResFlowPrefs(Context context) {
        return context.getSharedPreferences("sp_hotpatch_res_flow_control",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    static void clearResFlowControl(Context context) {
        SharedPreferences pref = getFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    int getErrorCount(int netType) {
        // Network types 1 and 2 have their own counters; any other type maps to the empty key, so
        // all other types share one counter, read as 0 until something is written to it.
        String key = buildErrorKey(netType);
        return readInt(context, key);
    }

    int getMergeTimes(Context context) {
        SharedPreferences pref = getFlowPrefs(context);
        return pref.getInt("merge_times" + keySuffix, 0);
    }

    int readInt(Context context, String key) {
        SharedPreferences pref = getFlowPrefs(context);
        return pref.getInt(key, 0);
    }

    long getLastReqTime(Context context) {
        SharedPreferences pref = getFlowPrefs(context);
        return pref.getLong("last_req_time", 0);
    }

    /**
     * Example: with keySuffix "_120_3", type 2 gives "mobile_download_error_120_3"; the empty
     * string returned for other types gets no suffix.
     */
    String buildErrorKey(int netType) {
        String key;
        if (netType == 1) {
            key = "wifi_download_error";
        } else if (netType == 2) {
            key = "mobile_download_error";
        } else {
            return "";
        }

        return key + keySuffix;
    }

    void enableMerge() {
        // Without patch info there is no key suffix for this patch, so the merge stays inactive
        // and the increment methods count nothing.
        if (patchInfo == null) {
            return;
        }
        mergeActive = true;
    }

    void setErrorCount(int netType, int errorCount) {
        String key = buildErrorKey(netType);
        writeInt(context, key, errorCount);
    }

    void setMergeTimes(Context context, int mergeTimes) {
        SharedPreferences pref = getFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("merge_times" + keySuffix, mergeTimes);
        editor.commit();
    }

    void setLastReqTime(Context context, long reqTime) {
        SharedPreferences pref = getFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("last_req_time", reqTime);
        editor.commit();
    }

    void writeInt(Context context, String key, int value) {
        SharedPreferences pref = getFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    void setResMergeReported(Context context, boolean value) {
        SharedPreferences pref = getResFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("resource_merge_report_event" + keySuffix, value);
        editor.commit();
    }

    void setPatchInfo(PatchPackageInfo patchInfo) {
        this.patchInfo = patchInfo;
        // Example: app version code 120 and patch version 3 give "_120_3", so the merge counter
        // key becomes "merge_times_120_3".
        this.keySuffix = "_" + AppInfoUtils.getAppVersionCode(context) + "_" + patchInfo.version;
    }

    /**
     * Returns true, meaning blocked, when no patch info is set, when the install-time check
     * matches, or when the current network's error count reaches its limit; example on network
     * type 2: 9 errors allow the merge, and a tenth from recordError blocks it.
     */
    boolean isMergeBlocked() {
        if (patchInfo == null) {
            return true;
        }

        long installTime = AppInfoUtils.getInstallTime(context);
        lastCheckTime = installTime;
        if (installTime > 0 && installTime < patchInfo.baseVersion) {
            return true;
        }

        int curNet = NetStatusReceiver.networkType;
        int errorCount = getErrorCount(curNet);
        if (curNet == 1 && errorCount >= Integer.MAX_VALUE) {
            return true;
        }

        return (curNet) == 2 && (errorCount >= 10);
    }

    boolean isResMergeReported(Context context) {
        SharedPreferences pref = getResFlowPrefs(context);
        return pref.getBoolean("resource_merge_report_event" + keySuffix, false);
    }

    int getResMergeTimes(Context context) {
        SharedPreferences pref = getResFlowPrefs(context);
        return pref.getInt("resource_merge_times" + keySuffix, 0);
    }

    void recordError() {
        // Charges the error to whichever network type is current when this is called, and turns
        // mergeActive off so later increment calls in the same run are not counted.
        if (patchInfo == null) return;
        mergeActive = false;
        int curNet = NetStatusReceiver.networkType;
        int errorCount = getErrorCount(curNet);
        setErrorCount(curNet, ++errorCount);
    }

    void setResMergeTimes(Context context, int mergeTimes) {
        SharedPreferences pref = getResFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("resource_merge_times" + keySuffix, mergeTimes);
        editor.commit();
    }

    void setMergeReported(Context context, boolean value) {
        SharedPreferences pref = getFlowPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("merge_report_event" + keySuffix, value);
        editor.commit();
    }

    boolean isMergeReported(Context context) {
        SharedPreferences pref = getFlowPrefs(context);
        return pref.getBoolean("merge_report_event" + keySuffix, false);
    }

    void resetResFlow() {
        if (patchInfo == null) return;

        clearResFlowControl(context);
    }

    void incrementMergeTimes() {
        if (patchInfo == null) return;
        // Counts only after enableMerge has set mergeActive and no recordError has cleared it
        // since.
        if (!mergeActive) {
            return;
        }

        int mergeTimes = getMergeTimes(context);
        setMergeTimes(context, ++mergeTimes);
    }

    void resetFlowControl() {
        if (patchInfo == null) return;

        clearFlowControl(context);
    }

    void incrementResMergeTimes() {
        if (patchInfo == null) return;
        // Same guard as incrementMergeTimes; this resource counter is what PatchResourceManager
        // compares against its limit of 3.
        if (!mergeActive) {
            return;
        }

        int mergeTimes = getResMergeTimes(context);
        setResMergeTimes(context, ++mergeTimes);
    }
}
