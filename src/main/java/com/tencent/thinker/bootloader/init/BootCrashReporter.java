/*
 * Boot-time bookkeeping as static helpers over one multi-process SharedPreferences file, where
 * every write uses commit and so is written synchronously. CrashReporter counts boot crashes and
 * raises a repair level once the count reaches a stored threshold; isInitCrashed compares the two,
 * and clearRepairLevel resets both. prepareInit and getLaunchIntent round-trip an Intent through
 * its intent-scheme URI string so it outlasts the init page. Plain flags and the info_-prefixed
 * strings share the same file.
 */
package com.tencent.thinker.bootloader.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.net.URISyntaxException;

/**
 * 启动器的记录：启动崩溃次数与修复等级、上次安装的版本号、权限与首启等标记、设备信息（如 gpu），
 * 以及初始化流程结束后要恢复的启动 Intent。各进程共用一份 sp_boot_crash。
 */
public class BootCrashReporter {
    private static final String PREFS = "sp_boot_crash";

    /**
     * MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 已见到电话权限授予后置位，之后不再检查
     */
    public static boolean isRepairDone(Context context) {
        return getPrefBoolean(context, "permission_granted", false);
    }

    public static void setRepairDone(Context context, boolean done) {
        putPrefBoolean(context, "permission_granted", done);
    }

    public static boolean hasShownPermissionAlert(Context context) {
        return getPrefBoolean(context, "permission_alert_shown", false);
    }

    public static boolean isPluginEnabled(Context context) {
        // Defaults to true, so plug-ins count as enabled until they are set off.
        return getPrefBoolean(context, "replugin_enabled", true);
    }

    public static void setRepluginEnabled(Context context, boolean enabled) {
        putPrefBoolean(context, "replugin_enabled", enabled);
    }

    /**
     * 启动过程中的初始化错误按一次启动崩溃记
     */
    public static void reportInitError(Context context) {
        // The Throwable is null because handleCrash only counts.
        CrashReporter.handleCrash(context, null);
    }

    /**
     * 启动崩溃已达阈值，下次启动要走修复
     */
    public static boolean isInitCrashed(Context context) {
        // With the default threshold of 3, this turns true at the third recorded crash.
        return CrashReporter.getRecentCrashCount(context) >= CrashReporter.getCrashThreshold(context);
    }

    public static void clearCrashRecord(Context context) {
        // Removes only the count; any repair level stays.
        prefs(context).edit().remove("crash_count").commit();
    }

    public static void recordEvent(Context context, String key, String value) {
        // The info_ prefix keeps these keys apart from the flag keys; getHardwareInfo reads the
        // same prefixed key and returns "" when nothing was recorded.
        prefs(context).edit().putString("info_" + key, value).commit();
    }

    public static String getHardwareInfo(Context context, String key) {
        return prefs(context).getString("info_" + key, "");
    }

    /**
     * 记下被初始化流程拦下的 Intent 并打开初始化页；初始化结束后由 getLaunchIntent 取回。
     */
    public static void prepareInit(Activity activity, Intent intent) {
        // A null intent leaves any earlier stored launch intent in place.
        if (intent != null) {
            prefs(activity).edit().putString("launch_intent", intent.toUri(Intent.URI_INTENT_SCHEME)).commit();
        }
        InitAppUtils.launchInitActivity(activity);
    }

    public static Intent getLaunchIntent(Context context) {
        String uri = prefs(context).getString("launch_intent", null);
        if (uri == null) {
            return null;
        }
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static void clearLaunchIntent(Context context) {
        prefs(context).edit().remove("launch_intent").commit();
    }

    /**
     * 启动崩溃计数与修复等级（1 备份配置，2 清理私有文件，3 最高等级）
     */
    public static class CrashReporter {
        private static final int DEFAULT_THRESHOLD = 3;
        /**
         * 修复会清空数据目录，等级先缓存在内存里
         */
        private static int cachedRepairLevel = -1;

        public static int getRecentCrashCount(Context context) {
            return prefs(context).getInt("crash_count", 0);
        }

        public static int getCrashThreshold(Context context) {
            return prefs(context).getInt("crash_threshold", DEFAULT_THRESHOLD);
        }

        /**
         * 记一次启动崩溃；每多崩一次（达到阈值后）修复等级升一级，最高 3。
         */
        public static void handleCrash(Context context, Throwable e) {
            // Trace with threshold 3: crashes 1 and 2 set no level, crash 3 sets level 1, crash 4
            // sets level 2, and crash 5 or later stays at 3.
            int count = getRecentCrashCount(context) + 1;
            SharedPreferences.Editor editor = prefs(context).edit().putInt("crash_count", count);
            int threshold = getCrashThreshold(context);
            if (count >= threshold) {
                editor.putInt("repair_level", Math.min(count - threshold + 1, 3));
            }
            editor.commit();
        }

        public static int getRepairLevel(Context context) {
            // A level set in this process wins over the file even if the file is later removed;
            // otherwise the stored level is used, 0 when none.
            if (cachedRepairLevel >= 0) {
                return cachedRepairLevel;
            }
            return prefs(context).getInt("repair_level", 0);
        }

        public static void setRepairLevel(Context context, int level) {
            cachedRepairLevel = level;
            prefs(context).edit().putInt("repair_level", level).commit();
        }

        public static void clearRepairLevel(Context context) {
            cachedRepairLevel = -1;
            // Also removes crash_count, so isInitCrashed is false afterwards.
            prefs(context).edit().remove("repair_level").remove("crash_count").commit();
        }
    }

    /**
     * 上次装过的版本号（-1 为没有记录）与数据升级是否已完成
     */
    public static class BootState {
        public static int getBuildCode(Context context) {
            // -1 when no build code was ever stored.
            return prefs(context).getInt("build_code", -1);
        }

        public static boolean isBuildValid(Context context) {
            // False until the upgrade flag is set.
            return getPrefBoolean(context, "build_upgraded", false);
        }
    }

    public static class HotpatchHelper {
        /**
         * 去掉在用的补丁：清掉 sp_hotpatch 的在用版本，下次启动不再加载
         */
        public static void rollback(Context context) {
            // Works on the separate sp_hotpatch file and removes only the in-use version key.
            context.getSharedPreferences("sp_hotpatch", Context.MODE_MULTI_PROCESS).edit()
                    .remove("using_hotpatch_ver").commit();
        }
    }
}
