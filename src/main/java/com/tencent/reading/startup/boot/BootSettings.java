/*
 * Static getters and setters for startup-related values kept in one private SharedPreferences file
 * named "sp_boot_startup". Every read and write goes through the nested SpAccessor, which reaches
 * the file through the SpHolder class, so the file is opened the first time any accessor runs.
 * warmUpPrefs lets a caller pay that cost early. Each setter writes one key with its own editor,
 * using commit below API 9 and apply otherwise.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

public class BootSettings {

    public static float getReportRate() {
        // Returns -1 when no rate has ever been stored, so callers can tell "never set" apart from
        // any real rate.
        return SpAccessor.getFloat("sp_report_rate", -1);
    }

    public static int getReportSwitch() {
        // Defaults to 1 when the key is absent.
        return SpAccessor.getInt("sp_report_switch", 1);
    }

    public static long getNextShowSplash() {
        return SpAccessor.getLong("nextShowSplash", 0L);
    }

    /**
     * Touching the prefs forces SpHolder to initialize, which opens the file now rather than on
     * the first real read.
     */
    public static void warmUpPrefs() {
        SpAccessor.warmUp();
    }

    public static void setReportRate(float reportRate) {
        SpAccessor.putFloat("sp_report_rate", reportRate);
    }

    public static void setReportSwitch(int reportSwitch) {
        SpAccessor.putInt("sp_report_switch", reportSwitch);
    }

    public static void setNextShowSplash(long newTime) {
        SpAccessor.putLong("nextShowSplash", newTime);
    }

    public static void setEnableDnsRemote(String enableDnsRemote) {
        // Only the exact string "1" stores true. Null, "0" or "true" all store false, even though
        // isEnableDnsRemote reports true while the key is still unset.
        SpAccessor.putBoolean("sp_enable_dns_remote", "1".equals(enableDnsRemote));
    }

    public static void setUseXlog(boolean usingXlog){
        SpAccessor.putBoolean("sp_use_xlog", usingXlog);
    }

    public static boolean isUseXlog(){
        // Defaults to true, so this logging stays on until something explicitly stores false.
        return SpAccessor.getBoolean("sp_use_xlog", true);
    }

    public static long getNextColdStartShowSplash() {
        return SpAccessor.getLong("nextColdStartShowSplash", 0L);
    }

    public static void setNextColdStartShowSplash(long newTime) {
        SpAccessor.putLong("nextColdStartShowSplash", newTime);
    }

    public static void setUseNormalLog(boolean v) {
        SpAccessor.putBoolean("sp_use_normal_log", v);
    }

    public static boolean isUseNormalLog() {
        return SpAccessor.getBoolean("sp_use_normal_log", false);
    }

    public static long getShowSplashInterval() {
        return SpAccessor.getLong("showSplashInterval", 0L);
    }

    public static void setShowSplashInterval(long newTime) {
        SpAccessor.putLong("showSplashInterval", newTime);
    }
    public static boolean isEnableDnsRemote(){
        return SpAccessor.getBoolean("sp_enable_dns_remote", true);
    }

    public static long getShowColdStartSplashInterval() {
        return SpAccessor.getLong("showColdStartSplashInterval", 0L);
    }

    public static void setShowColdStartSplashInterval(long newTime) {
        SpAccessor.putLong("showColdStartSplashInterval", newTime);
    }

    public static boolean isDisContinueLast() {
        // Read-only in this class; it reports false until the key is written elsewhere in the same
        // file.
        return SpAccessor.getBoolean("sp_dis_continuelast", false);
    }

    private static class SpAccessor {
        /**
         * SpHolder.prefs is created by class initialization, which the JVM runs once and under a
         * lock. That gives lazy, single creation without explicit synchronization.
         */
        private static SharedPreferences getPrefs() {
            return SpHolder.prefs;
        }

        public static float getFloat(String key, float defValue) {
            return getPrefs().getFloat(key, defValue);
        }

        public static int getInt(String key, int defValue) {
            return getPrefs().getInt(key, defValue);
        }

        public static long getLong(String key, long defValue) {
            return getPrefs().getLong(key, defValue);
        }

        public static void warmUp() {
            getPrefs();
        }

        /**
         * commit writes synchronously and its boolean result is ignored. apply updates memory at
         * once and writes to disk in the background. In both cases a later get on the same
         * instance sees the new value.
         */
        public static void commitEditor(SharedPreferences.Editor editor) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                editor.commit();
            } else {
                editor.apply();
            }
        }

        public static void putFloat(String key, float value) {
            // A new editor per call means two setters called back to back produce two separate
            // writes, not one batch.
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putFloat(key, value);
            commitEditor(editor);
        }

        public static void putInt(String key, int value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putInt(key, value);
            commitEditor(editor);
        }

        public static void putLong(String key, long value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(key, value);
            commitEditor(editor);
        }

        public static void putBoolean(String key, boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean(key, value);
            commitEditor(editor);
        }

        public static boolean getBoolean(String key, boolean defValue) {
            return getPrefs().getBoolean(key, defValue);
        }

        private static class SpHolder {
            /**
             * Needs AppGlobals.getApplication() to be non-null on first access. If this
             * initializer throws, SpHolder stays uninitialized and every later access fails with
             * NoClassDefFoundError.
             */
            public static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_boot_startup", Context.MODE_PRIVATE);
        }
    }
}
