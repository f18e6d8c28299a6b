/*
 * Stores boot-time switches, reporting settings and splash timing values in one private
 * SharedPreferences file, read and written through the nested helper. Each public getter passes a
 * fixed default, so a key that was never written still yields a defined value. Writes go through a
 * single commit routine that picks synchronous or asynchronous persistence by platform level.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

/**
 * Boot startup preference storage
 */
public class BootPreferences {

    /**
     * Thin typed wrapper so every public accessor shares the same preference file and write path.
     */
    private static class PrefsHelper {

        /**
         * Initialization-on-demand holder: the preference file is opened the first time getPrefs
         * runs, and JVM class initialization makes that one-time opening thread-safe without
         * locks.
         */
        private static class PrefsHolder {
            private static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_boot_startup", Context.MODE_PRIVATE);
        }

        private static SharedPreferences getPrefs() {
            return PrefsHolder.prefs;
        }

        /**
         * Touching getPrefs is enough to trigger the holder's class initialization, so the file
         * load can be moved off a later, more time-sensitive call.
         */
        public static void ensurePrefs() {
            getPrefs();
        }

        public static void putBoolean(String key, boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean(key, value);
            commitEditor(editor);
        }

        public static boolean getBoolean(String key, boolean def) {
            return getPrefs().getBoolean(key, def);
        }

        public static void putInt(String key, int value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putInt(key, value);
            commitEditor(editor);
        }

        public static int getInt(String key, int def) {
            return getPrefs().getInt(key, def);
        }

        public static void putLong(String key, long value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(key, value);
            commitEditor(editor);
        }

        public static long getLong(String key, long def) {
            return getPrefs().getLong(key, def);
        }

        public static void putFloat(String key, float value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putFloat(key, value);
            commitEditor(editor);
        }

        public static float getFloat(String key, float def) {
            return getPrefs().getFloat(key, def);
        }

        /**
         * Below Gingerbread the editor is committed synchronously; from Gingerbread on, apply
         * updates the in-memory map at once and writes the file in the background, so callers do
         * not block on disk.
         */
        public static void commitEditor(final SharedPreferences.Editor editor) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    /**
     * whether use Xlog replace Normal Log
     */
    private static final String SP_USE_XLOG = "sp_use_xlog";

    /**
     * whether use Normal Log
     */
    private static final String SP_USE_NORMAL_LOG = "sp_use_normal_log";

    /**
     * Stored as a boolean, but the setter takes the remote string form and maps it.
     */
    private static final String SP_ENABLE_DNS_REMOTE = "sp_enable_dns_remote";

    /*report rate item key*/
    private static final String SP_REPORT_RATE = "sp_report_rate";

    /*report switch key*/
    private static final String SP_REPORT_SWITCH = "sp_report_switch";

    private static final String SP_DIS_CONTINUE_LAST = "sp_dis_continuelast";

    public static void setUseXlog(boolean isUseXlog) {
        PrefsHelper.putBoolean(SP_USE_XLOG, isUseXlog);
    }

    public static boolean isUseXlog() {
        // Defaults to true, so Xlog is used until a false is stored.
        return PrefsHelper.getBoolean(SP_USE_XLOG, true);
    }

    public static void setUseNormalLog(boolean isUseNormalLog) {
        PrefsHelper.putBoolean(SP_USE_NORMAL_LOG, isUseNormalLog);
    }

    public static boolean isUseNormalLog() {
        // Defaults to false, unlike the Xlog switch.
        return PrefsHelper.getBoolean(SP_USE_NORMAL_LOG, false);
    }

    /**
     * The four splash keys hold longs that default to 0 when absent; callers decide what a stored
     * time or interval means.
     */
    private static final String NEXT_SHOW_SPLASH = "nextShowSplash";
    private static final String NEXT_COLD_START_SHOW_SPLASH = "nextColdStartShowSplash";
    private static final String SHOW_SPLASH_INTERVAL = "showSplashInterval";
    private static final String SHOW_COLD_START_SPLASH_INTERVAL = "showColdStartSplashInterval";

    public static long getNextShowSplash() {
        return PrefsHelper.getLong(NEXT_SHOW_SPLASH, 0L);
    }

    public static void setNextShowSplash(long data) {
        PrefsHelper.putLong(NEXT_SHOW_SPLASH, data);
    }

    public static long getNextColdStartShowSplash() {
        return PrefsHelper.getLong(NEXT_COLD_START_SHOW_SPLASH, 0L);
    }

    public static void setNextColdStartShowSplash(long data) {
        PrefsHelper.putLong(NEXT_COLD_START_SHOW_SPLASH, data);
    }

    public static long getShowSplashInterval() {
        return PrefsHelper.getLong(SHOW_SPLASH_INTERVAL, 0L);
    }

    public static void setShowSplashInterval(long data) {
        PrefsHelper.putLong(SHOW_SPLASH_INTERVAL, data);
    }

    public static long getShowColdStartSplashInterval() {
        return PrefsHelper.getLong(SHOW_COLD_START_SPLASH_INTERVAL, 0L);
    }

    public static void setShowColdStartSplashInterval(long data) {
        PrefsHelper.putLong(SHOW_COLD_START_SPLASH_INTERVAL, data);
    }

    /**
     * enable dns remote config
     *
     * @return true enabled
     */
    public static boolean isEnableDnsRemote() {
        // Defaults to true when the key has never been written.
        return PrefsHelper.getBoolean(SP_ENABLE_DNS_REMOTE, true);
    }

    public static void setEnableDnsRemote(String enabled) {
        // Only the exact string "1" enables; "0", "true", an empty string or null all store false.
        PrefsHelper.putBoolean(SP_ENABLE_DNS_REMOTE, "1".equals(enabled));
    }

    /**
     * get report rate
     *
     * @return report rate, -1 if not set
     */
    public static float getReportRate() {
        // -1.0f is the unset marker, so any stored rate, even 0, can be told apart from no value.
        return PrefsHelper.getFloat(SP_REPORT_RATE, -1.0f);
    }

    /**
     * set report rate
     */
    public static void setReportRate(float remoteReportRate) {
        PrefsHelper.putFloat(SP_REPORT_RATE, remoteReportRate);
    }

    /**
     * get report switch
     */
    public static int getReportSwitch() {
        // Defaults to 1 when no remote switch was stored.
        return PrefsHelper.getInt(SP_REPORT_SWITCH, 1);
    }

    /**
     * set report switch
     */
    public static void setReportSwitch(int remoteSwitch) {
        PrefsHelper.putInt(SP_REPORT_SWITCH, remoteSwitch);
    }

    public static boolean isDisContinueLast() {
        // Defaults to false when the key is absent.
        return PrefsHelper.getBoolean(SP_DIS_CONTINUE_LAST, false);
    }

    /**
     * load the preferences ahead of use
     */
    public static void clearPrefs() {
        // Despite the name, nothing is removed; it only forces the preference file to load.
        PrefsHelper.ensurePrefs();
    }
}
