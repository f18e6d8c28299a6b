/*
 * Wraps a public list of VideoHitInfo.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放数的应答
 */
public class VideoHitList implements Serializable {
    private static final long serialVersionUID = 2602788308653L;

    public List<VideoHitInfo> videoHitInfos;

    public List<VideoHitInfo> getVideoHitInfos() {
        // Creates and keeps an empty ArrayList on first need, so the getter never returns null and
        // later adds stay on this object.
        if (videoHitInfos == null) {
            videoHitInfos = new ArrayList<>();
        }
        return videoHitInfos;
    }
}
