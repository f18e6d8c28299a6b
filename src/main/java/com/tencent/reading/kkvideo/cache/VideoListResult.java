/*
 * Carries a video channel's videos map and tag list along with a list result; create sets the
 * source, fetch type and direction.
 */
package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoListResult extends ChannelListResultWrapper {
    public ArrayList<KkTag> chanList;
    public ConcurrentHashMap<String, VideosEntity> videosMap;

    /**
     * Both containers exist from construction, so the setters can fill them in place.
     */
    protected VideoListResult() {
        this.videosMap = new ConcurrentHashMap();
        this.chanList = new ArrayList<>();
    }

    protected VideoListResult(DataFrom dataFrom, ChannelFetchType channelFetchType, int i) {
        this.videosMap = new ConcurrentHashMap();
        this.chanList = new ArrayList<>();
        this.mFrom = dataFrom;
        this.mFetchType = channelFetchType;
        this.mDirection = i;
    }

    public static VideoListResult create(DataFrom dataFrom, ChannelFetchType channelFetchType, int i) {
        return new VideoListResult(dataFrom, channelFetchType, i);
    }

    /**
     * Null or empty input keeps the current list; otherwise its contents are replaced in the same
     * list object.
     */
    public void setChanList(List<KkTag> list) {
        if (list != null && list.size() > 0) {
            this.chanList.clear();
            this.chanList.addAll(list);
        }
    }

    /**
     * Same rule for the map: empty input keeps it, and other input replaces the entries, sharing
     * the entity objects.
     */
    public void setVideosMap(Map<String, VideosEntity> map) {
        if (map != null && map.size() > 0) {
            this.videosMap.clear();
            this.videosMap.putAll(map);
        }
    }
}
