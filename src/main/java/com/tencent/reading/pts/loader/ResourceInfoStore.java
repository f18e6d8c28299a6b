/*
 * Keeps the resource entries in memory and persists them as JSON under one key of a private
 * SharedPreferences file named by the config. The constructor loads the saved list, and
 * saveResources merges a new list over it and writes the result back. getResourceById hands out
 * the live list elements.
 */
package com.tencent.reading.pts.loader;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class ResourceInfoStore {
    /**
     * Null until a non-empty saved list is loaded or saveResources runs; a parse failure also
     * leaves it null.
     */
    public List<KBConfigData.Data.ResInfo> resources;
    private final String configKey = "_key";
    private LoaderConfig config;
    private String prefsName;

    public ResourceInfoStore(LoaderConfig config) {
        this.config = config;
        this.prefsName = config.prefsName;
        loadResources();
    }


    private String readPref(String key) {
        // Mode 0 is MODE_PRIVATE; a missing key reads as an empty string, which loadResources
        // treats as nothing saved.
        return AppGlobals.getApplication().getSharedPreferences(prefsName, 0).getString(key, "");
    }


    private List<KBConfigData.Data.ResInfo> mergeResources(List<KBConfigData.Data.ResInfo> oldList, List<KBConfigData.Data.ResInfo> newList) {
        //合并配置
        List<KBConfigData.Data.ResInfo> list = new ArrayList<KBConfigData.Data.ResInfo>();

        // If either list is null or empty, the result is a plain copy of newList (empty when it is
        // null), with no validity filter.
        if (oldList == null || oldList.size() <= 0 || newList == null || newList.size() <= 0) {
            if (newList != null) {
                list.addAll(newList);
            }
            return list;
        }

        // Only valid new entries are kept; entries present only in oldList are dropped.
        for (KBConfigData.Data.ResInfo info : newList) {
            if (!isValidResource(info)) {
                continue;
            }
            KBConfigData.Data.ResInfo oldInfo = findResourceById(info.id, oldList);
            // The unpacked path carries over only for the same id and md5: old {a, x, p} plus new
            // {a, x} gives {a, x, p}, while new {a, y} keeps its own path.
            if (oldInfo != null && oldInfo.md5 != null && oldInfo.md5.equals(info.md5)) {
                info.localFilePath = oldInfo.localFilePath;
            }
            list.add(info);
        }

        return list;
    }


    private synchronized void loadResources() {
        try {
            String text = readPref(configKey);
            if (!TextUtils.isEmpty(text)) {
                resources = JSON.parseObject(text, new TypeReference<List<KBConfigData.Data.ResInfo>>() {
                });
            }
        } catch (Throwable e) {
        }
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        // commit writes synchronously; apply, available from API 9, writes to disk in the
        // background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private void writePref(String key, String val) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        commitEditor(editor);
    }


    private boolean isValidResource(KBConfigData.Data.ResInfo info) {
        if (info == null || TextUtils.isEmpty(info.id) || TextUtils.isEmpty(info.md5) || TextUtils.isEmpty(info.downloadUrl)) {
            return false;
        }
        return true;
    }

    /**
     * 根据resId获取当前本地信息
     *
     * @param resId 服务器下发的id
     * @return ResourceInfo
     */
    public KBConfigData.Data.ResInfo getResourceById(String resId) {
        KBConfigData.Data.ResInfo info = null;
        if (resources != null && resources.size() > 0) {
            info = findResourceById(resId, resources);
        }
        return info;
    }


    public KBConfigData.Data.ResInfo findResourceById(String resId, List<KBConfigData.Data.ResInfo> infos) {
        // Returns the first entry whose id equals resId, or null for an empty id or list.
        if (infos == null || infos.size() <= 0 || TextUtils.isEmpty(resId)) {
            return null;
        }

        KBConfigData.Data.ResInfo info = null;
        for (KBConfigData.Data.ResInfo resource : infos) {
            if (resId.equals(resource.id)) {
                info = resource;
                break;
            }
        }
        return info;
    }


    /**
     * 更新当前资源
     */
    public synchronized void updateResource(KBConfigData.Data.ResInfo serverInfo) {
        // Only an entry stored with the same md5 is updated, so a result for an outdated md5 is
        // ignored.
        if (resources == null || resources.size() <= 0 || serverInfo == null) {
            return;
        }
        KBConfigData.Data.ResInfo localInfo = findResourceById(serverInfo.id, resources);
        if (localInfo != null && localInfo.md5 != null && localInfo.md5.equals(serverInfo.md5)) {
            localInfo.localFilePath = serverInfo.localFilePath;
            // Merging the list with itself keeps each valid entry and its path but drops invalid
            // ones.
            saveResources(resources);
        }
    }


    public synchronized void saveResources(List<KBConfigData.Data.ResInfo> infos) {
        try {
            resources = mergeResources(resources, infos);
            String text = JSON.toJSONString(resources);
            writePref(configKey, text);
        } catch (Throwable e) {
        }
    }

    /**
     * True even for an empty list once one has been loaded or saved.
     */
    public boolean hasResources(){
        return resources != null;
    }
}
