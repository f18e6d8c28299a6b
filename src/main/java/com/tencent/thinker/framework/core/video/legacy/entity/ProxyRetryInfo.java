/*
 * Groups the format size, vkey and news id that PlayerVideoInfo holds as its retry data; the
 * constructor sets all three, though the public fields can still be reassigned directly. It is
 * declared Serializable, as is PlayerVideoInfo.
 */
package com.tencent.thinker.framework.core.video.legacy.entity;

import com.tencent.reading.model.pojo.VideoFormatSize;

import java.io.Serializable;

/**
 * 代理重试信息
 *
 */
public class ProxyRetryInfo implements Serializable {
    private static final long serialVersionUID = -2603083966437873321L;

    public VideoFormatSize mFormatSize;
    public String vkey;
    public String newsId;

    public ProxyRetryInfo(VideoFormatSize formatSize, String vkey, String newsId) {
        this.mFormatSize = formatSize;
        this.vkey = vkey;
        this.newsId = newsId;
    }

    public VideoFormatSize getFormatSize() {
        return mFormatSize;
    }

    public String getVkey() {
        return vkey;
    }

    public String getNewsId() {
        return newsId;
    }
}
