/*
 * Keeps a boolean flag in a private SharedPreferences file: handleForceKill reports an
 * app-force-kill event through BossReporter when the flag is still set and then sets it, while
 * clearForceKillFlag resets it.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 记录进程是否被强制结束：若上次设置的标记未被清除，则上报一次 boss_app_force_kill 事件。
 */
public class BossForceKillHelper {


    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("boss_app_force_kill", Context.MODE_PRIVATE);
    }

    public static void handleForceKill() {
        // True only if an earlier handleForceKill set the flag and clearForceKillFlag has not run
        // since; with no stored value, the default false is read.
        if (hasForceKill()) {
            killApp();
        }
        setForceKillFlag(true);
    }

    private static void setForceKillFlag(boolean hasForceKill) {
        getPrefs().edit()
                .putBoolean("hasForceKill", hasForceKill)
                .apply();
    }

    private static boolean hasForceKill() {
        return getPrefs().getBoolean("hasForceKill", false);
    }

    public static void clearForceKillFlag() {
        setForceKillFlag(false);
    }

    private static void killApp() {
        BossReporter.trackEvent(AppGlobals.getApplication(), BossReporter.APP_FORCE_KILL);
    }
}
