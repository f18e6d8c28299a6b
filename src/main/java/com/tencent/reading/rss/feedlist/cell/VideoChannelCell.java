package com.tencent.reading.rss.feedlist.cell;

import com.tencent.reading.kkvideo.cache.VideoListResult;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频频道的数据
 */
public class VideoChannelCell extends FeedListResult {

    public VideoChannelCell(VideoListResult cache) {
        super(cache);
    }

    /**
     * The cast holds only while wrapper is the VideoListResult passed to the constructor; any other
     * type throws ClassCastException here.
     */
    private VideoListResult getCache() {
        return ((VideoListResult) wrapper);
    }

    /**
     * 获取视频数据
     */
    public ConcurrentHashMap<String, VideosEntity> getVideoMap() {
        return getCache().videosMap;
    }

    /**
     * 获取视频标签列表
     */
    public ArrayList<KkTag> getTagList() {
        return getCache().chanList;
    }
}
