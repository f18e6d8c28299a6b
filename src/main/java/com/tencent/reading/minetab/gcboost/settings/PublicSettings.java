/*
 * Gives every caller one lazily created shared-preferences wrapper, bound to a fixed file name and
 * mode value 4. The volatile field and the double-checked locking in getPreferences keep creation
 * to a single instance.
 */
package com.tencent.reading.minetab.gcboost.settings;

import com.tencent.mtt.sharedprefs.SharedPreferencesWrapper;

/**
 * 跨进程配置项管理
 */
public class PublicSettings extends SharedPreferencesWrapper {

    private static volatile PublicSettings instance = null;

    private PublicSettings() {
        super(
                "kbreading_public_settings",
                4
        );
    }

    public static PublicSettings getPreferences() {
        if (instance == null) {
            synchronized (PublicSettings.class) {
                if (instance == null) {
                    instance = new PublicSettings();
                }
            }
        }
        return instance;
    }
}
