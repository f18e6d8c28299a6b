package com.tencent.mtt.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.ContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * A named settings file (SharedPreferences opened in the given mode) that subclasses keep their
 * values in. The file is opened on first use, through the application context.
 */
public class BaseSetting {

    private final String name;
    private final int mode;
    private volatile SharedPreferences preferences;

    public BaseSetting(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    protected SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (this) {
                if (preferences == null) {
                    Context context = ContextHolder.getAppContext();
                    preferences = context.getSharedPreferences(name, mode);
                }
            }
        }
        return preferences;
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * A copy of the stored set, so the caller may change it.
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> values = getPreferences().getStringSet(key, null);
        return values == null ? defValue : new HashSet<String>(values);
    }

    public void putStringSet(String key, Set<String> values) {
        getPreferences().edit().putStringSet(key, values).apply();
    }
}
