/*
 * Process-wide singleton over the SharedPreferences named sp_pm_strategy, obtained from
 * MmkvPreferenceManager in multi-process mode; callers read and write int and string values by
 * key, and each write goes through apply().
 */
package com.tencent.reading.common.pm;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferenceManager;

/**
 * 包管理策略的持久化配置：安装包列表获取策略的顺序、开关与阈值
 */
public class PmPrefs {

    private static final String PREFS_NAME = "sp_pm_strategy";

    private final SharedPreferences sp;

    private PmPrefs() {
        sp = MmkvPreferenceManager.getInstance().getSharedPreferences2(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static PmPrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance() call, once and
     * thread-safely, without explicit locking.
     */
    private static final class InstanceHolder {
        static final PmPrefs INSTANCE = new PmPrefs();
    }
}
