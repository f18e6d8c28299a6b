/*
 * Keeps string key-value data per category in its own SharedPreferences file named "weapp_data_"
 * plus the category. Each entry is stored as two preference keys, "key_<name>" for the value and
 * "type_<name>" for a caller-supplied type label, so reads, removal and clearing always handle the
 * pair together. Preference handles are cached per category in a map after the first lookup.
 * getStorageInfo reads the backing XML file's size from disk and lists entry names by stripping
 * the "key_" prefix.
 */
package com.tencent.mtt.weapp.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StorageManager2 {

    private Context context;
    /**
     * Cache of opened preference files keyed by category; filled lazily by getPreferences and
     * never emptied.
     */
    private Map<String, SharedPreferences> preferences;


    public StorageManager2(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = new HashMap<>();
    }

    /**
     * An empty category returns "", while a missing name in a valid category returns null, so
     * callers can tell the two cases apart.
     */
    public String getValue(String category, String name) {
        if (TextUtils.isEmpty(category)) {
            return "";
        }

        SharedPreferences preference = getPreferences(category);
        if (preference != null) {
            String storedValue = preference.getString("key_" + name, null);
            return storedValue;
        } else {
            return null;
        }
    }

    public String getType(String category, String name) {
        if (TextUtils.isEmpty(category)) {
            return "";
        }

        SharedPreferences preference = getPreferences(category);
        if (preference != null) {
            // Entries stored without a type, or missing entirely, report "String".
            String type = preference.getString("type_" + name, "String");
            return type;
        } else {
            return "";
        }
    }

    public boolean putValue(String category, String name, String value, String type) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }

        SharedPreferences preference = getPreferences(category);
        if (preference != null) {
            // Value and type are written in one editor and saved together with apply, which writes
            // to disk asynchronously.
            preference.edit().putString("key_" + name, value).putString("type_" + name, type)
                    .apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null only for an empty category, which is why the callers' null checks match their
     * own empty-category checks.
     */
    private SharedPreferences getPreferences(String category) {
        if (TextUtils.isEmpty(category)) {
            return null;
        }

        SharedPreferences preference = preferences.get(category);
        if (preference == null) {
            String baseName = "weapp_data_" + category;
            preference = context.getSharedPreferences(baseName, Context.MODE_PRIVATE);
            preferences.put(category, preference);
        }

        return preference;
    }

    public boolean clear(String category) {
        // 删除当前的appid存储内容所有跟数据有关的条目
        if (TextUtils.isEmpty(category)) {
            return false;
        }

        SharedPreferences preference = getPreferences(category);
        if (preference != null) {
            Set<String> keys = preference.getAll().keySet();

            SharedPreferences.Editor editor = preference.edit();
            boolean needApply = false;
            for (String k : keys) {
                // Only the paired data keys are removed; any other keys in the same file are kept.
                // The method returns true even when nothing matched.
                if (k.startsWith("key_") ||
                    k.startsWith("type_")) {
                    editor.remove(k);
                    needApply = true;
                }
            }
            if (needApply) {
                editor.apply();
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean removeValue(String category, String name) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }

        SharedPreferences preference = getPreferences(category);
        if (preference != null) {
            preference.edit()
                    .remove("key_" + name)
                    .remove("type_" + name).apply();
            return true;
        } else {
            return false;
        }
    }

    public StorageInfo getStorageInfo(String category) {
        // 获取当前的appid存储内容所有条目信息

        String baseName = "weapp_data_" + category;
        File storageFile = getPrefFile(context, baseName);
        StorageInfo storageInfo = new StorageInfo();

        if (storageFile.exists()) {
            // The file length is rounded up to whole kilobytes: 1500 bytes is 1.46 KB, which
            // becomes 2, and any non-empty file counts as at least 1.
            storageInfo.sizeKb = (long)Math.ceil(storageFile.length() / 1024f);
            // The quota is a fixed 10 * 1024 = 10240 KB on both branches.
            storageInfo.quotaKb = 10 * 1024;

            SharedPreferences preference = getPreferences(category);
            if (preference != null) {
                Set<String> keys = preference.getAll().keySet();
                List<String> subSet = new ArrayList<>();
                for (String k : keys) {
                    if (k.startsWith("key_")) {
                        // Drops the four-character "key_" prefix so callers see the same names
                        // they passed to putValue.
                        subSet.add(k.substring(4));
                    }
                }

                storageInfo.keys = new String[subSet.size()];
                subSet.toArray(storageInfo.keys);
            }
        } else {
            Log.e("WeappStorageManager", "share pref not exist.");
            storageInfo.sizeKb = 0;
            storageInfo.quotaKb = 10 * 1024;
            storageInfo.keys = new String[0];
        }

        return storageInfo;
    }

    private File getPrefFile(Context context, String name) {
        File result;
        try {
            // getDataDir is not present on older Android versions, where the call throws
            // NoSuchMethodError and the fallback below runs.
            File dataDir = context.getDataDir();
            File prefDir = new File(dataDir, "shared_prefs");
            result = new File(prefDir, name + ".xml");
        } catch (NoSuchMethodError e) {
            // getDataDir 不可用时，从应用私有目录的上一级推算数据目录
            e.printStackTrace();
            // getDir returns a directory inside the app's data directory, so its parent is that
            // data directory, and shared_prefs is resolved next to it.
            File dataDir = context.getDir("shared_prefs", Context.MODE_PRIVATE);
            File rootDir = dataDir.getParentFile();
            File prefDir = new File(rootDir, "shared_prefs");
            result = new File(prefDir, name + ".xml");
        }

        return result;
    }
}
