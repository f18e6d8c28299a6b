/*
 * Gives typed access to a video channel cache: the VideoListResult handed to the constructor is
 * read back from the inherited wrapper field to expose its tag list and video map.
 */
package com.tencent.reading.rss.feedlist.data;

import com.tencent.reading.kkvideo.cache.VideoListResult;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class VideoChannelListWrapper extends ChannelListWrapper {
    public VideoChannelListWrapper(VideoListResult cache) {
        super(cache);
    }

    /**
     * Casts the inherited wrapper field back to VideoListResult, so the cast fails if wrapper
     * holds any other type.
     */
    private VideoListResult getCache() {
        return (VideoListResult) wrapper;
    }

    /**
     * Returns the cache's own list and map fields directly, so callers that change them change the
     * cache.
     */
    public ArrayList<KkTag> getTags() {
        return getCache().chanList;
    }

    public ConcurrentHashMap<String, VideosEntity> getVideosMap() {
        return getCache().videosMap;
    }
}
