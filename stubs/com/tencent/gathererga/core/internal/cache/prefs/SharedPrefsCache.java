// Stand-in for outside code: the device-info gatherer SDK's preference-backed store, written from its two
// subclasses: values are kept under the app key and the given key; nothing is read or written before the
// subclass has its preferences.
package com.tencent.gathererga.core.internal.cache.prefs;

import android.content.SharedPreferences;

public abstract class SharedPrefsCache {

    protected abstract SharedPreferences getPrefs();

    protected abstract String getAppKey();

    private String key(String key) {
        String appKey = getAppKey();
        return appKey == null ? key : appKey + "_" + key;
    }

    public String getValue(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? null : prefs.getString(key(key), null);
    }

    public void putValue(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString(key(key), value).apply();
        }
    }
}
