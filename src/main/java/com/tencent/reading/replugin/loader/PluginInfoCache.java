/*
 * Process-wide cache of plugin resource descriptors, read once from a private SharedPreferences
 * JSON entry when the class is first used. New lists from config are merged into it and written
 * back. Merging keeps the downloaded local path when the md5 is unchanged and keeps the old entry
 * when its version is higher. Writers are synchronized, but getters read the shared list without
 * locking and return it directly.
 */
package com.tencent.reading.replugin.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件信息缓存
 */
public class PluginInfoCache {
    List<KBConfigData.Data.ResInfo> pluginInfos;
    /**
     * Eager singleton: the first touch of the class reads preferences, so the application from
     * AppGlobals must already exist.
     */
    private static PluginInfoCache instance = new PluginInfoCache();

    public static PluginInfoCache getInstance() {
        return instance;
    }

    private PluginInfoCache() {
        loadPluginInfos();
    }

    /**
     * Parse errors are swallowed, and the cache falls back to an empty list instead of null.
     */
    private synchronized void loadPluginInfos() {
        try {
            String pluginInfoCache = getPref("key_plugin_info");
            if (!TextUtils.isEmpty(pluginInfoCache)) {
                pluginInfos = JSON.parseObject(pluginInfoCache, new TypeReference<List<KBConfigData.Data.ResInfo>>() {
                });
            }
        } catch (Throwable e) {
        }
        if (pluginInfos == null) {
            pluginInfos = new ArrayList<>();
        }
    }

    public synchronized void updatePluginInfos(List<KBConfigData.Data.ResInfo> pluginInfos) {
        try {
            // Replaces the list with a new merged list; if the merge throws, the old list stays
            // and nothing is persisted.
            this.pluginInfos = mergePluginInfos(this.pluginInfos, pluginInfos);
            putPref("key_plugin_info", JSON.toJSONString(this.pluginInfos));
        } catch (Throwable e) {
        }
    }

    private List<KBConfigData.Data.ResInfo> mergePluginInfos(List<KBConfigData.Data.ResInfo> oldPluginInfos, List<KBConfigData.Data.ResInfo> newPluginInfos) {
        List<KBConfigData.Data.ResInfo> result = new ArrayList<>();
        // If either side is empty, the new list is copied as is, without validity checks or path
        // reuse.
        if (oldPluginInfos == null || oldPluginInfos.size() <= 0 || newPluginInfos == null || newPluginInfos.size() <= 0) {
            if (newPluginInfos != null) {
                result.addAll(newPluginInfos);
            }
            return result;
        }
        // Only ids in the new list survive; an old entry missing from it is dropped.
        for (KBConfigData.Data.ResInfo resInfo : newPluginInfos) {
            if (!isValidResInfo(resInfo)) {
                continue;
            }
            KBConfigData.Data.ResInfo oldResInfo = findResInfo(resInfo.id, oldPluginInfos);
            //如果md5一样,则本地路径没变,复用之前的
            if (oldResInfo != null && oldResInfo.md5 != null && oldResInfo.md5.equals(resInfo.md5)) {
                resInfo.localFilePath = oldResInfo.localFilePath;
                //如果版本低,则复用之前的
            } else if (oldResInfo != null && compareInts(StringFormatUtils.parseIntOrZero(oldResInfo.version), StringFormatUtils.parseIntOrZero(resInfo.version)) > 0) {
                // Copied so the result shares no object with the old list.
                resInfo = copyResInfo(oldResInfo);
            }
            result.add(resInfo);
        }
        return result;

    }

    private KBConfigData.Data.ResInfo copyResInfo(KBConfigData.Data.ResInfo info) {
        KBConfigData.Data.ResInfo NewInfo = new KBConfigData.Data.ResInfo();
        NewInfo.id = info.id;
        NewInfo.md5 = info.md5;
        NewInfo.size = info.size;
        NewInfo.type = info.type;
        NewInfo.version = info.version;
        NewInfo.downloadUrl = info.downloadUrl;
        NewInfo.resFilePath = info.resFilePath;
        NewInfo.localFilePath = info.localFilePath;
        return NewInfo;
    }

    private boolean isValidResInfo(KBConfigData.Data.ResInfo resInfo) {
        return resInfo != null && !TextUtils.isEmpty(resInfo.id) && !TextUtils.isEmpty(resInfo.md5) && !TextUtils.isEmpty(resInfo.downloadUrl);
    }

    /**
     * The path is recorded only if the md5 still matches the cached entry, so a file from an
     * outdated descriptor is not linked. The list is then merged with itself: every entry matches
     * its own md5, so paths stay and invalid entries drop out. The result is persisted.
     */
    public synchronized void updateLocalPath(KBConfigData.Data.ResInfo resInfoItem) {
        if (pluginInfos == null || pluginInfos.size() <= 0 || resInfoItem == null) {
            return;
        }
        KBConfigData.Data.ResInfo item = findResInfo(resInfoItem.id, pluginInfos);
        if (item != null && item.md5 != null && item.md5.equals(resInfoItem.md5)) {
            item.localFilePath = resInfoItem.localFilePath;
            updatePluginInfos(pluginInfos);
        }
    }

    public KBConfigData.Data.ResInfo getResInfo(String id) {
        if (pluginInfos != null && pluginInfos.size() > 0) {
            return findResInfo(id, pluginInfos);
        }
        return null;
    }

    public List<KBConfigData.Data.ResInfo> getPluginInfos() {
        return pluginInfos;
    }

    public static KBConfigData.Data.ResInfo findResInfo(String id, List<KBConfigData.Data.ResInfo> list) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(id)) {
            return null;
        }
        for (KBConfigData.Data.ResInfo resInfo : list) {
            // Returns the first entry whose id matches.
            if (id.equals(resInfo.id)) {
                return resInfo;
            }
        }
        return null;
    }

    private static void putPref(String key, String value) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("sp_replugin_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(key, value);
        commitEditor(ed);
    }

    private static String getPref(String key) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("sp_replugin_config", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * apply() only exists from Gingerbread on, so older systems use commit().
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Returns only -1, 0 or 1, without subtraction, so extreme ints cannot overflow.
     */
    public static int compareInts(int x, int y) {
        if (x == y) {
            return 0;
        } else if (x > y) {
            return 1;
        }
        return -1;
    }
}
