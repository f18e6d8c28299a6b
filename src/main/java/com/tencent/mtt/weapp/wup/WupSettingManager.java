/*
 * Holds one process-wide SharedPreferences file named "weapp_wup_setting", created lazily once a
 * Context has been supplied. getInstance uses the holder-class idiom, so the single instance is
 * built on first access and Java class initialization makes that step thread-safe. getPreferences
 * wraps the platform store in SafeSharedPreferences, whose typed getters return a fallback value
 * instead of throwing, and registers a listener that only logs changed keys. getTestWupAddress and
 * commitEditor are small helpers that the client proxy uses for the test-environment address and
 * for synchronous writes.
 */
package com.tencent.mtt.weapp.wup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WupSettingManager {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Supplied by setContext. Until then getPreferences returns null.
     */
    private Context context;

    public static WupSettingManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final WupSettingManager instance = new WupSettingManager();
    }

    private WupSettingManager() {
    }

    /**
     * This only stores the Context. Once preferences exist a new Context has no effect, because
     * the file is opened only on the first successful getPreferences call.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The class lock guards creation so that two threads cannot both open and wrap the file. The
     * method returns null while no Context is set, and the same wrapped instance on every later
     * call.
     */
    public SharedPreferences getPreferences() {
        synchronized (WupSettingManager.class) {
            if (preferences == null) {
                if (context == null) {
                    return null;
                }
                // MODE_PRIVATE restricts the file to the calling app.
                preferences = new SafeSharedPreferences(context.getSharedPreferences("weapp_wup_setting", Context.MODE_PRIVATE));
                preferences.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        Log.e("WupSettingManager", "onSharedPreferenceChanged, key:" + key);
                    }
                });
                editor = preferences.edit();
            }
        }
        // This check runs outside the lock and is reached only when preferences exists, because a
        // null preferences with a null context has already returned above.
        if (editor == null) {
            editor = preferences.edit();
        }
        return preferences;
    }

    public String getTestWupAddress() {
        // Returns "" when no Context has been set, matching the stored default, so callers can
        // treat both cases alike.
        if (getPreferences() == null) {
            return "";
        }
        return getPreferences().getString("key_test_environment_wup_address", "");
    }

    /**
     * commit() writes synchronously, and its boolean success result is not returned to the caller.
     */
    public static final void commitEditor(final SharedPreferences.Editor s) {
        s.commit();
    }

    /** 读取出错时返回默认兜底值的 SharedPreferences 包装 */
    class SafeSharedPreferences implements SharedPreferences {

        /**
         * The platform store. getAll, contains, edit and listener registration pass straight
         * through to it without any exception handling.
         */
        private SharedPreferences delegate;

        SafeSharedPreferences(SharedPreferences delegate) {
            this.delegate = delegate;
        }

        @Override
        public Map<String, ?> getAll() {
            return delegate.getAll();
        }

        @Override
        public String getString(String key, String defValues) {
            // On any exception this prints the stack trace and returns an empty string, not
            // defValues.
            try {
                return delegate.getString(key, defValues);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public Set<String> getStringSet(String key, Set<String> defValues) {
            // On any exception this returns a new empty HashSet rather than defValues.
            try {
                return delegate.getStringSet(key, defValues);
            } catch (Exception e) {
                e.printStackTrace();
                return new HashSet<>();
            }
        }

        @Override
        public int getInt(String key, int defValue) {
            // The numeric and boolean getters return the caller's default on any exception. For
            // example, a key stored as a String and read with getInt(key, 5) yields 5 instead of
            // throwing ClassCastException.
            try {
                return delegate.getInt(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            try {
                return delegate.getLong(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }

        @Override
        public float getFloat(String key, float defValue) {
            try {
                return delegate.getFloat(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            try {
                return delegate.getBoolean(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }

        @Override
        public boolean contains(String key) {
            return delegate.contains(key);
        }

        @Override
        public Editor edit() {
            // The delegate's editor is returned as is, so writes made through it get no exception
            // handling from this wrapper.
            return delegate.edit();
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(
                OnSharedPreferenceChangeListener listener) {
            delegate.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(
                OnSharedPreferenceChangeListener listener) {
            delegate.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
