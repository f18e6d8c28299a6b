package com.tencent.basesupport.settings;

/**
 * A store of string settings.
 */
public interface PreferenceSettings {
    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void remove(String key);
}
