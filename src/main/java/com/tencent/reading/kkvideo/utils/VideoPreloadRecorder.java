/*
 * Lazily created singleton that records video ids passed to add so that contains can report them
 * later; it also holds public mode and sourceId fields.
 */
package com.tencent.reading.kkvideo.utils;

import java.util.HashSet;

/**
 * 记录已处理的视频id及来源
 */
public class VideoPreloadRecorder {

    private static VideoPreloadRecorder instance;

    /**
     * The set is created on the first add, so contains returns false until then.
     */
    private HashSet<String> cachedKeys = null;

    public int mode = 1;

    public String sourceId = null;

    private VideoPreloadRecorder() {
    }

    public static VideoPreloadRecorder getInstance() {
        if (instance == null) {
            instance = new VideoPreloadRecorder();
        }
        return instance;
    }

    public void add(String vid) {
        if (cachedKeys == null) {
            cachedKeys = new HashSet<>();
        }
        cachedKeys.add(vid);
    }

    public boolean contains(String vid) {
        return cachedKeys != null && cachedKeys.contains(vid);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
