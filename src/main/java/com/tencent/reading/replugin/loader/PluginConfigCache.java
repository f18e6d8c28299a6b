/*
 * Keeps the list of plugin resource descriptors (id, md5, size, type, version, download url, local
 * path) in memory and persists it as JSON in a private SharedPreferences file. The eager singleton
 * reads the stored JSON once in its constructor. saveResInfos merges a new list into the cached
 * one and rewrites the whole stored value, and updateLocalPath changes one entry's path and then
 * saves through the same merge. Lookups by id return the cached objects themselves, so changes to
 * a returned entry touch the cache.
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
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Config cacher, caches the plugin configuration.
 * <p>
 * 插件配置缓存类
 */
public class PluginConfigCache {

    /**
     * Built when the class loads, so the first use reads preferences through AppGlobals'
     * application; if that read throws, the cache simply starts empty.
     */
    private static PluginConfigCache instance = new PluginConfigCache();
    /**
     * cached res info(plugin info)
     */
    public List<KBConfigData.Data.ResInfo> resInfos;

    private PluginConfigCache() {
        loadResInfos();
    }

    /**
     * 比较版本号，如果oldVersion大于newVersion，则返回1；否则如果oldVersion等于newVersion，则返回0；否则返回-1
     *
     * @return 1(大于) 0(等于) -1(小于)
     */
    public static int compareVersions(int oldVersion, int newVersion) {
        if (oldVersion == newVersion) {
            return 0;
        }

        // For example compareVersions(7, 5) gives 1, compareVersions(5, 7) gives -1 and
        // compareVersions(5, 5) gives 0.
        return oldVersion > newVersion ? 1 : -1;
    }

    /**
     * Field-by-field copy, so the merged list can hold a cached entry's values without sharing
     * that object with the previous list.
     */
    private KBConfigData.Data.ResInfo copyResInfo(KBConfigData.Data.ResInfo source) {
        KBConfigData.Data.ResInfo target = new KBConfigData.Data.ResInfo();
        target.id = source.id;
        target.md5 = source.md5;
        target.size = source.size;
        target.type = source.type;
        target.version = source.version;
        target.downloadUrl = source.downloadUrl;
        target.resFilePath = source.resFilePath;
        target.localFilePath = source.localFilePath;
        return target;
    }

    /**
     * 根据ID返回插件信息
     */
    public static KBConfigData.Data.ResInfo findResInfo(String id, List<KBConfigData
            .Data.ResInfo> localInfos) {

        // Returns the first entry whose id matches, or null for a null or empty list or an empty
        // id; entries with a null id never match because the comparison is id.equals.
        if (localInfos != null && localInfos.size() > 0 && !TextUtils.isEmpty(id)) {
            for (KBConfigData.Data.ResInfo resInfo : localInfos) {
                if (id.equals(resInfo.id)) {
                    return resInfo;
                }
            }
        }
        return null;
    }

    /**
     * get the singleton.
     *
     * @return instance of PluginConfigCache
     */
    public static PluginConfigCache getInstance() {
        return instance;
    }

    private static String readPref(String key) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("sp_replugin_config", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    private List<KBConfigData.Data.ResInfo> mergeResInfos(List<KBConfigData.Data.ResInfo> localInfos,
                                                          List<KBConfigData.Data.ResInfo> newInfos) {
        List<KBConfigData.Data.ResInfo> mergeInfos = new ArrayList<>();
        // If either side is empty, the new list is taken as given, without the isValidInfo filter;
        // a null new list yields an empty result, which clears the cache.
        if (localInfos == null || localInfos.size() <= 0 || newInfos == null || newInfos.size() <=
                0) {
            if (newInfos != null) {
                mergeInfos.addAll(newInfos);
            }
            return mergeInfos;
        }

        // Only entries from the new list make it into the result, so a cached plugin that is
        // absent from the new list is dropped, and invalid new entries are skipped.
        for (KBConfigData.Data.ResInfo npPluginInfo : newInfos) {
            if (!isValidInfo(npPluginInfo)) {
                continue;
            }

            KBConfigData.Data.ResInfo lpPluginInfo = findResInfo(npPluginInfo.id, localInfos);
            // An equal md5 means the same package, so the path of an earlier download is carried
            // over to the new entry.
            if (lpPluginInfo != null && lpPluginInfo.md5 != null && lpPluginInfo.md5.equals
                    (npPluginInfo.md5)) {
                // 下载MD5相同的. 直接沿用之前的缓存路径
                npPluginInfo.localFilePath = lpPluginInfo.localFilePath;
            } else if (lpPluginInfo != null && compareVersions(StringUtils2.toIntSafe(lpPluginInfo
                    .version), StringUtils2.toIntSafe(npPluginInfo.version)) > 0) {
                // 服务器返回版本比手机存储的版本旧,沿用手机存储的版本
                KBConfigData.Data.ResInfo copy = copyResInfo(lpPluginInfo);
                // When the md5 differs and the cached version is higher, for example cached 12
                // against new 10, a copy of the cached entry, including its path, takes the new
                // entry's place; for cached 10 against new 12 the new entry is kept as it is.
                npPluginInfo = copy;
            }
            mergeInfos.add(npPluginInfo);
        }
        return mergeInfos;
    }

    private synchronized void loadResInfos() {
        try {
            String info = readPref("key_plugin_info");
            // A missing or empty preference leaves resInfos null and parse errors are swallowed;
            // in both cases the list becomes empty below.
            if (!TextUtils.isEmpty(info)) {
                resInfos = JSON.parseObject(info, new TypeReference<List<KBConfigData.Data
                        .ResInfo>>() {
                });
            }
        } catch (Throwable throwable) {
        }

        if (resInfos == null) {
            resInfos = new ArrayList<>();
        }
    }

    private static void commitEditor(SharedPreferences.Editor editor) {
        // commit writes synchronously; apply, available from Gingerbread on, updates memory at
        // once and writes to disk in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private static void writePref(String key, String value) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("sp_replugin_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        commitEditor(edit);
    }

    private boolean isValidInfo(KBConfigData.Data.ResInfo info) {
        // Requires an id, md5 and download url; a recorded local path alone does not make an entry
        // valid.
        return info != null && !TextUtils.isEmpty(info.id) && !TextUtils.isEmpty(info.md5) &&
                !TextUtils.isEmpty(info.downloadUrl);
    }

    /**
     * retrieve the special res info from cache.
     *
     * @param id plugin id
     * @return special plugin info of cache
     */
    public KBConfigData.Data.ResInfo getResInfo(String id) {
        // Not synchronized; it reads whichever list reference saveResInfos last assigned.
        if (resInfos != null && resInfos.size() > 0) {
            return findResInfo(id, resInfos);
        }
        return null;
    }

    /**
     * update plugin local path.
     *
     * @param info plugin info
     */
    public synchronized void updateLocalPath(KBConfigData.Data.ResInfo info) {
        if (resInfos == null || resInfos.size() <= 0 || info == null) {
            return;
        }

        KBConfigData.Data.ResInfo lpPluginInfo = findResInfo(info.id, resInfos);
        // Records the path only when the md5 matches the cached entry, so a file from a different
        // build is not attached to the current descriptor.
        if (lpPluginInfo != null && lpPluginInfo.md5 != null && lpPluginInfo.md5.equals(info.md5)) {
            lpPluginInfo.localFilePath = info.localFilePath;
            // Passes the cache as both the old and the new list, so each valid entry matches
            // itself by md5 and keeps its path, while entries lacking an id, md5 or url are
            // dropped.
            saveResInfos(resInfos);
        }
    }

    /**
     * save plugin info list.
     *
     * @param npPluginInfos plugin info list
     */
    public synchronized void saveResInfos(List<KBConfigData.Data.ResInfo> npPluginInfos)
    {
        try {
            // Assigns a freshly built merged list rather than changing the previous one in place.
            resInfos = mergeResInfos(resInfos, npPluginInfos);
            String json = JSON.toJSONString(resInfos);
            writePref("key_plugin_info", json);
        } catch (Throwable throwable) {
        }
    }
}
