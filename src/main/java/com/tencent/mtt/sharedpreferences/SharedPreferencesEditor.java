package com.tencent.mtt.sharedpreferences;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An editor that remembers its edits until they are committed or applied, so that they can be
 * read back before they reach the store (the get*Extended methods answer null for a key with no
 * pending value). The edits go on to the store's own editor.
 */
public class SharedPreferencesEditor implements SharedPreferences.Editor {
    private final SharedPreferences.Editor target;
    private final Map<String, Object> pending = new HashMap<>();

    public SharedPreferencesEditor(SharedPreferences.Editor target) {
        this.target = target;
    }

    public synchronized String getStringExtended(String key) {
        Object v = pending.get(key);
        return v instanceof String ? (String) v : null;
    }

    public synchronized Long getLongExtended(String key) {
        Object v = pending.get(key);
        return v instanceof Long ? (Long) v : null;
    }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSetExtended(String key) {
        Object v = pending.get(key);
        return v instanceof Set ? (Set<String>) v : null;
    }

    private synchronized SharedPreferences.Editor remember(String key, Object value) {
        pending.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        target.putString(key, value);
        return remember(key, value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        target.putStringSet(key, values);
        return remember(key, values);
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        target.putInt(key, value);
        return remember(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        target.putLong(key, value);
        return remember(key, value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        target.putFloat(key, value);
        return remember(key, value);
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        target.putBoolean(key, value);
        return remember(key, value);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        target.remove(key);
        synchronized (this) {
            pending.remove(key);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        target.clear();
        synchronized (this) {
            pending.clear();
        }
        return this;
    }

    @Override
    public boolean commit() {
        boolean ok = target.commit();
        synchronized (this) {
            pending.clear();
        }
        return ok;
    }

    @Override
    public void apply() {
        target.apply();
        synchronized (this) {
            pending.clear();
        }
    }
}
