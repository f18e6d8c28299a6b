/*
 * Process-wide holder, reached through getInstance, of an integer state, a current URL and a set
 * of ids already recorded.
 */
package com.tencent.reading.kkvideo.utils;

import java.util.HashSet;

public class VideoSessionState {
    private static VideoSessionState instance;
    /**
     * Starts at 1; nothing in this class changes it.
     */
    public int state = 1;
    public String currentUrl;

    /**
     * Created by the first addId, so containsId returns false until then.
     */
    private HashSet<String> recordedIds;

    public static VideoSessionState getInstance() {
        if (instance == null) {
            instance = new VideoSessionState();
        }
        return instance;
    }

    private VideoSessionState() {
    }

    public void addId(String id) {
        if (recordedIds == null) {
            recordedIds = new HashSet<>();
        }
        recordedIds.add(id);
    }

    public boolean containsId(String id) {
        if (recordedIds != null && recordedIds.contains(id)) return true;
        return false;
    }
}
