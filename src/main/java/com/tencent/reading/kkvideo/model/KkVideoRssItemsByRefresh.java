/*
 * Adds the same video page info and locally set auto-play string to the refresh feed result. It
 * does not carry the load-more result's later-list or more-related fields.
 */
package com.tencent.reading.kkvideo.model;

import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;

/**
 * Refresh counterpart of the load-more result. It exposes the same kankaninfo through
 * KankanInfoProvider.
 */
public class KkVideoRssItemsByRefresh extends RssItemsByRefresh implements KankanInfoProvider {
    public KkVideoInfo kankaninfo;

    /**
     * 判断自动连播的次数，在本地设置
     */
    public String autoPlayNextVideo;

    @Override
    public KkVideoInfo getKankaninfo() {
        return kankaninfo;
    }

    public void setKankaninfo(KkVideoInfo kankaninfo) {
        this.kankaninfo = kankaninfo;
    }

    public String getAutoPlayNextVideo() {
        return autoPlayNextVideo;
    }

    public void setAutoPlayNextVideo(String autoPlayNextVideo) {
        this.autoPlayNextVideo = autoPlayNextVideo;
    }
}
