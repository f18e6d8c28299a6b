/*
 * Keeps the list of resource records in memory and mirrors it as one JSON string in a private
 * SharedPreferences file named by the loader config. The constructor reads the stored list.
 * saveResInfos merges an incoming list with the current one and writes the result back, and
 * updateLocalPath records a downloaded file's path, then saves again. Loading, saving and path
 * updates are synchronized on the store; the getters are not.
 */
package com.tencent.reading.pts.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.lua.KBConfigData.Data.ResInfo;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p><b>Note:</b></p>
 * 记录配置内容
 */
public class ConfigStore {
    private String            prefsName;
    private final String      prefsKey = "_key";
    /**
     * Stays null until a stored list parses or a save runs; isLoaded reports exactly this.
     */
    List<ResInfo> resInfos;   //所有资源的信息
    private LoaderConfig config;

    public ConfigStore(LoaderConfig loaderConfig) {
        super();

        this.config = loaderConfig;
        this.prefsName = config.prefsName;

        loadResInfos();
    }


    private synchronized void loadResInfos() {
        try {
            String json = getString(prefsKey);
            // An empty stored value leaves the list null, and a parse failure is swallowed with
            // the same result.
            if (!TextUtils.isEmpty(json)) {
                resInfos = JSON.parseObject(json, new TypeReference<List<ResInfo>>() {
                });
            }
        } catch (Throwable ignored) {
        }
    }


    public boolean isLoaded() {
        return resInfos != null;
    }

    public synchronized void saveResInfos(List<ResInfo> list) {
        try {
            resInfos = mergeResInfos(resInfos, list);
            // The merged list replaces the field before the write, so memory holds it even if
            // serializing or writing fails.
            String json = JSON.toJSONString(resInfos);
            putString(prefsKey, json);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 合并旧的配置数据和新的配置数据，如果md5不同需要重新下载
     */
    private List<ResInfo> mergeResInfos(List<ResInfo> oldInfos, List<ResInfo> newInfos) {
        List<ResInfo> toUpdateList = new ArrayList<>();
        // When either side is empty, the new list is copied without validation: old empty and new
        // [A,B] gives [A,B], while new null gives an empty list, which clears the store.
        if (oldInfos == null || oldInfos.size() <= 0 || newInfos == null || newInfos.size() <= 0) {
            if (newInfos != null) {
                toUpdateList.addAll(newInfos);
            }
            return toUpdateList;
        }

        for (ResInfo info : newInfos) {
            if (!isValidResInfo(info)) {
                continue;
            }

            ResInfo oldInfo = findResInfo(info.id, oldInfos);
            // Example: old {id a, md5 m1, path /p} and new {id a, md5 m1} give a with path /p;
            // with new md5 m2, a keeps whatever path the new record carries.
            if (oldInfo != null && oldInfo.md5 != null && oldInfo.md5.equals(info.md5)) {
                //资源md5未更新
                info.localFilePath = oldInfo.localFilePath; //将本地路径更新进去
            }

            //将新的info放入toUpdateList
            toUpdateList.add(info);
        }
        return toUpdateList;
    }

    private boolean isValidResInfo(ResInfo resInfo) {
        if (resInfo != null
                && !TextUtils.isEmpty(resInfo.id)
                && !TextUtils.isEmpty(resInfo.md5)
                && !TextUtils.isEmpty(resInfo.downloadUrl)) {
            return true;
        }
        return false;
    }


    public synchronized void updateLocalPath(ResInfo info) {
        if (resInfos == null || resInfos.size() <= 0 || info == null) {
            return;
        }

        ResInfo oldInfo = findResInfo(info.id, resInfos);
        //更新本地路径
        if (oldInfo != null && oldInfo.md5 != null && oldInfo.md5.equals(info.md5)) {
            oldInfo.localFilePath = info.localFilePath;
            // Saving the current list merges it with itself: each record matches itself, so paths
            // survive and only invalid records drop out.
            saveResInfos(resInfos);
        }
    }

    public ResInfo getResInfo(String resId) {
        if (resInfos != null && resInfos.size() > 0) {
            return findResInfo(resId, resInfos);
        }

        return null;
    }

    public List<ResInfo> getResInfos() {
        return resInfos;
    }


    public ResInfo findResInfo(String resId, List<ResInfo> resInfos) {
        if (resInfos == null || resInfos.size() <= 0 || TextUtils.isEmpty(resId)) {
            return null;
        }
        for (ResInfo info : resInfos) {
            if (resId.equals(info.id)) {
                return info;
            }
        }

        return null;
    }

    private void putString(String key, String value) {
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences
                (prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        commitEditor(editor);
    }


    private String getString(String key) {
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences
                (prefsName, Context.MODE_PRIVATE);
        String defValue = "";
        return preferences.getString(key, defValue);
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        // commit, used only before Gingerbread, writes synchronously; apply queues the disk write
        // in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
