/*
 * Extends the channel id cache parcel with a map from channel id to video entity and a list of
 * channel tags, both written after the inherited ids and read back in the same order. Copies made
 * by the copy constructor, clone and getPart1 get their own map and list holding the same entity
 * and tag objects.
 */
package com.tencent.reading.kkvideo.cache;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoCacheParcel extends ChannelIdCache.CacheParcel {
    public static final Parcelable.Creator<VideoCacheParcel> CREATOR = new Parcelable.Creator<VideoCacheParcel>() {
        public VideoCacheParcel createFromParcel(Parcel parcel) {
            return new VideoCacheParcel(parcel);
        }

        public VideoCacheParcel[] newArray(int size) {
            return new VideoCacheParcel[size];
        }
    };
    private ArrayList<KkTag> chanList;
    private Map<String, VideosEntity> videosMap;

    public VideoCacheParcel(ChannelId[] ids) {
        super(ids);
        this.videosMap = new ConcurrentHashMap();
        this.chanList = new ArrayList<>();
    }

    /**
     * Keeps the given map and list as they are, without copying.
     */
    public VideoCacheParcel(ChannelId[] ids, Map<String, VideosEntity> videosMap2, ArrayList<KkTag> chanList2) {
        super(ids);
        this.videosMap = videosMap2;
        this.chanList = chanList2;
    }

    protected VideoCacheParcel(Parcel parcel) {
        super(parcel);
        // Must read the map and then the list, matching writeToParcel's write order.
        HashMap hashMap = parcel.readHashMap(VideosEntity.class.getClassLoader());
        this.videosMap = new ConcurrentHashMap(hashMap);
        this.chanList = new ArrayList<>();
        parcel.readList(this.chanList, KkTag.class.getClassLoader());
    }

    public VideoCacheParcel(VideoCacheParcel videoCacheParcel) {
        super(videoCacheParcel);
        // A null source map or list leaves the copy's field null; other methods check for null
        // before use.
        if (videoCacheParcel.videosMap != null) {
            this.videosMap = new ConcurrentHashMap();
            this.videosMap.putAll(videoCacheParcel.videosMap);
        }
        if (videoCacheParcel.chanList != null) {
            this.chanList = (ArrayList) videoCacheParcel.chanList.clone();
        }
    }

    public void clearChanList() {
        if (this.chanList != null) {
            this.chanList.clear();
        }
    }

    public void clear() {
        if (this.chanList != null) {
            this.chanList.clear();
        }
        if (this.videosMap != null) {
            this.videosMap.clear();
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, VideosEntity> getVideosMap() {
        return this.videosMap;
    }

    public List<KkTag> getChanList() {
        return this.chanList;
    }

    /**
     * Copies into a new ConcurrentHashMap, so later changes to the argument do not reach this
     * parcel.
     */
    public void setVideosMap(Map<String, VideosEntity> map) {
        this.videosMap = new ConcurrentHashMap(map);
    }

    public void removeVideoEntity(String id) {
        if (this.videosMap != null) {
            this.videosMap.remove(id);
        }
    }

    /**
     * Formats the entity's play count string in place before storing; empty ids and null entities
     * are ignored.
     */
    public void putVideoEntity(String id, VideosEntity videosEntity) {
        if (this.videosMap != null && !TextUtils.isEmpty(id) && videosEntity != null) {
            PlayCountFormatter.formatPlayCount(videosEntity);
            this.videosMap.put(id, videosEntity);
        }
    }

    /**
     * Puts every entry of the map through putVideoEntity; a null map adds nothing.
     */
    public void addVideosMap(Map<String, VideosEntity> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, VideosEntity> entry : map.entrySet()) {
            putVideoEntity(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public VideoCacheParcel getPart1() {
        // Takes the first firstScreenSize ids; when fewer ids exist, the rest of the array stays
        // null, e.g. with a size of 10 and 4 ids, slots 4 to 9 are null. Videos and tags are
        // copied whole, not trimmed.
        ChannelId[] channelIdArr = new ChannelId[BaseListItemsCache.firstScreenSize];
        if (this.mIds == null) {
            return null;
        }
        for (int i = 0; i < BaseListItemsCache.firstScreenSize && i < this.mIds.length; i++) {
            channelIdArr[i] = this.mIds[i];
        }
        return new VideoCacheParcel(channelIdArr, new ConcurrentHashMap(this.videosMap), new ArrayList<>(this.chanList));
    }

    public VideoCacheParcel clone() {
        return new VideoCacheParcel(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeMap(this.videosMap);
        parcel.writeList(this.chanList);
    }

    /**
     * Replaces the list object, so a list obtained earlier from getChanList no longer sees
     * changes.
     */
    public void setChanList(List<KkTag> list) {
        this.chanList = new ArrayList<>();
        this.chanList.addAll(list);
    }
}
