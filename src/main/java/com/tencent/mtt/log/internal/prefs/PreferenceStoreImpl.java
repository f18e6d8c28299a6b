/*
 * A single shared instance that reads and writes keys in the SDK's state file through StateStore;
 * TagFilter and ReportLimiter use it for their own keys too. Each call looks the store up anew,
 * and writes use apply(), so a value is readable at once while its save to disk finishes later.
 */
package com.tencent.mtt.log.internal.prefs;

import android.content.SharedPreferences;

import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.store.StateStore;

import java.util.HashSet;
import java.util.Set;

/**
 * The preference store handed to plug-ins, kept in the SDK's state file (StateStore). Before the
 * SDK's init, reads give the defaults and writes are dropped.
 */
public final class PreferenceStoreImpl implements PluginApi.PreferenceStore {
    private static final PreferenceStoreImpl INSTANCE = new PreferenceStoreImpl();

    public static PreferenceStoreImpl getInstance() {
        return INSTANCE;
    }

    private PreferenceStoreImpl() {
    }

    @Override
    public void putString(String key, String value) {
        // The store is fetched on every call rather than held in a field, so calls made after
        // StateStore.init reach the file even though this instance was built before it.
        SharedPreferences prefs = StateStore.get();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    @Override
    public void putStringSet(String key, Set value) {
        SharedPreferences prefs = StateStore.get();
        if (prefs != null) {
            // Stores a copy of the given set, so later changes to the caller's set do not change
            // what was saved; a null set is passed on as null.
            prefs.edit().putStringSet(key, value == null ? null : new HashSet<String>(value)).apply();
        }
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = StateStore.get();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = StateStore.get();
        // Once the store exists, the default is still what comes back for a key never written.
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    @Override
    public Set getStringSet(String key, Set defaultValue) {
        SharedPreferences prefs = StateStore.get();
        return prefs == null ? defaultValue : prefs.getStringSet(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = StateStore.get();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }
}
