/*
 * Process-wide cache of push download info held in a single map keyed by each entry's id, with
 * lookup, add and existence checks.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.game.model.PushGameDownloadInfo;

import java.util.HashMap;

/**
 * PushGameDownloadInfo 缓存 & 管理类
 */
public class PushDownloadCache {
    private HashMap<String, PushGameDownloadInfo> cacheMap = new HashMap<>();

    /**
     * Created eagerly when the class loads, so getInstance always returns the same instance.
     */
    private static final PushDownloadCache instance = new PushDownloadCache();

    private PushDownloadCache() {
    }

    public static PushDownloadCache getInstance() {
        return instance;
    }

    public PushGameDownloadInfo getPushInfo(String key){
        return cacheMap.get(key);
    }

    /**
     * Null entries are skipped; an entry with an id already present replaces the earlier one.
     */
    public void addPushInfo(PushGameDownloadInfo pushGameDownloadInfo){
        if (pushGameDownloadInfo != null) {
            cacheMap.put(pushGameDownloadInfo.getId(), pushGameDownloadInfo);
        }
    }

    /**
     * Reports a key as present even when its stored value is null.
     */
    public boolean hasPushInfo(String key){
        return cacheMap.containsKey(key);
    }
}
