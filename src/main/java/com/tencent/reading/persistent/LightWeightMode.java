/*
 * Persists the app's mode, normal (0) or light-weight (1), as one int under a fixed key in a
 * multi-process SharedPreferences file opened through the application context. Both readers
 * default to normal when the key is absent, so a fresh install counts as normal mode.
 */
package com.tencent.reading.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.ContextHolder;

/**
 * 轻量模式配置的读写
 */
public class LightWeightMode {
    public static boolean isNormalMode() {
        // A stored value other than 0 or 1 makes both this method and isLightWeightEnabled return
        // false.
        int lightWeight = getConfigPrefs().getInt("tr_light_weight_mode", ModeType.Normal);
        return (lightWeight == ModeType.Normal);
    }

    public static boolean isLightWeightEnabled() {
        int lightWeight = getConfigPrefs().getInt("tr_light_weight_mode", ModeType.Normal);
        return (lightWeight == ModeType.LightWeight);
    }

    public static void setMode(int mode) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putInt("tr_light_weight_mode", mode);
        // commit writes synchronously, so readers in other processes see the new mode once this
        // returns.
        editor.commit();
    }


    private static SharedPreferences getConfigPrefs() {
        return ContextHolder.getAppContext()
                .getSharedPreferences("light_weight_config", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 0：正常模式
     * 1：轻量模式
     */
    public static class ModeType {
        public static final int Normal = 0;
        public static final int LightWeight = 1;
    }
}
