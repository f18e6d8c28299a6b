/*
 * Gives the app one shared key-value store for cloud-control settings, and uses it to record when
 * a command last ran. getAdapter prefers a CloudConfigAdapter registered with AppManifest and
 * otherwise falls back to an adapter backed by SharedPreferences.
 */
package com.tencent.mtt.base.wup;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.multiproc.SharedPrefsCache;

/**
 * 云控操作封装类
 *
 */
public class CloudConfigManager {

    private static CloudConfigAdapter adapter = null;
    private static long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    public static synchronized CloudConfigAdapter getAdapter() {

        // Only the first call queries AppManifest: it either takes the registered service or
        // installs the fallback, and adapter is never null after that. The method is synchronized,
        // so concurrent first calls settle on a single adapter.
        if (adapter == null) {
            CloudConfigAdapter adp = AppManifest.getInstance().queryService(CloudConfigAdapter.class);
            if (adp != null) {
                adapter = adp;
            }
        }

        if (adapter == null) {
            adapter = new SharedPrefsConfigAdapter(ContextHolder.getAppContext());
        }

        return adapter;
    }

    /**
     * 记录云控命令字最后一次执行时间
     */
    static void recordExecTime(String cmdId) {
        // Each command gets its own key; for example, command 12 is stored under key_cmd_ex_t_12,
        // holding the wall-clock time in milliseconds.
        String key = "key_cmd_ex_t_" + cmdId;
        getAdapter().putLongConfig(key, System.currentTimeMillis());
    }

    private static class SharedPrefsConfigAdapter implements CloudConfigAdapter {

        private SharedPreferences prefs;

        public SharedPrefsConfigAdapter(Context context) {
            // MODE_MULTI_PROCESS lets more than one process open the store; the preferences object
            // comes from SharedPrefsCache.
            prefs = SharedPrefsCache.getPrefs(
                    context, "q_cloud_config_shared_prefs", Context.MODE_MULTI_PROCESS);
        }
        @Override
        public int getIntConfig(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        @Override
        public long getLongConfig(String key, long defValue) {
            return prefs.getLong(key, defValue);
        }

        @Override
        public String getStringConfig(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        @Override
        public void putIntConfig(String key, int value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt(key, value);
                // apply makes the value visible in memory at once, but the disk write may still be
                // pending when this returns.
                editor.apply();
            }
        }

        @Override
        public void putLongConfig(String key, long value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putLong(key, value);
                editor.apply();
            }
        }

        @Override
        public void putStringConfig(String key, String value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
            }
        }
    }
}
