/*
 * Serializable holder of a hit count kept as a string, read through StringUtils2.nullToEmpty and
 * set through a plain setter; nothing here parses it to a number.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 一个视频的播放数
 */
public class VideoHitInfo implements Serializable {
    private static final long serialVersionUID = 20837544050644L;

    public String video_hits;

    public String getVideo_hits() {
        return StringUtils2.nullToEmpty(video_hits);
    }

    public void setVideo_hits(String video_hits) {
        this.video_hits = video_hits;
    }
}
