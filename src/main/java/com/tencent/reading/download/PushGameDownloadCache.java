/*
 * Process-wide in-memory map of push game download infos keyed by their id, held in an eagerly
 * created singleton. A null info is ignored on add, and a later info with the same id replaces the
 * earlier one; get returns null for an unknown id.
 */
package com.tencent.reading.download;

import com.tencent.reading.game.model.PushGameDownloadInfo;

import java.util.HashMap;

public class PushGameDownloadCache {
    private static final PushGameDownloadCache instance = new PushGameDownloadCache();
    private HashMap<String, PushGameDownloadInfo> downloadInfos = new HashMap<>();

    private PushGameDownloadCache() {
    }

    public static PushGameDownloadCache getInstance() {
        return instance;
    }

    public void add(PushGameDownloadInfo info) {
        if (info != null) {
            this.downloadInfos.put(info.getId(), info);
        }
    }

    public boolean contains(String id) {
        return this.downloadInfos.containsKey(id);
    }

    public PushGameDownloadInfo get(String id) {
        return this.downloadInfos.get(id);
    }
}
