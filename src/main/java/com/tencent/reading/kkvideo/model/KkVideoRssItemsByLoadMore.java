/*
 * Extends the load-more feed result with video page info, a later-list flag, a locally set
 * auto-play string and a more-related flag. It exposes kankaninfo through KankanInfoProvider, so
 * callers can read it without knowing which result type they hold.
 */
package com.tencent.reading.kkvideo.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;

public class KkVideoRssItemsByLoadMore extends RssItemsByLoadMore implements KankanInfoProvider {

    private static final long serialVersionUID = -3546006904916401686L;
    public KkVideoInfo kankaninfo;

    public boolean isLaterList;

    /**
     * 判断自动连播的次数，在本地设置
     */
    public String autoPlayNextVideo;

    /**
     * fastjson reads and writes this field under the JSON key hasMoreRelatedVideo instead of
     * hasMore.
     */
    @JSONField(name = "hasMoreRelatedVideo")
    public int hasMore;

    @Override
    public KkVideoInfo getKankaninfo() {
        return kankaninfo;
    }

    public void setKankaninfo(KkVideoInfo kankaninfo) {
        this.kankaninfo = kankaninfo;
    }

    public void setIsLaterList(boolean isLaterList) {
        this.isLaterList = isLaterList;
    }

    public boolean isLaterList() {
        return isLaterList;
    }

    public String getAutoPlayNextVideo() {
        return autoPlayNextVideo;
    }

    public void setAutoPlayNextVideo(String autoPlayNextVideo) {
        this.autoPlayNextVideo = autoPlayNextVideo;
    }
}
