/*
 * Keeps string settings in SharedPreferences, committing each write in its own edit.
 */
package com.tencent.basesupport.setting;

import android.content.SharedPreferences;

import com.tencent.basesupport.settings.PreferenceSettings;

/**
 * {@link PreferenceSettings} kept in a {@link SharedPreferences} file.
 */
public class SharedPreferenceSettings implements PreferenceSettings {
    private final SharedPreferences mPreferences;

    public SharedPreferenceSettings(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so an immediate
        // getString already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
