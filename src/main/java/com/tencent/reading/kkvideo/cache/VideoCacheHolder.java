/*
 * Keeps a video channel's ordered id list together with per-item video data and a channel tag
 * list, all stored in a VideoCacheParcel that the inherited cache holds. Video entities from a
 * KkVideoInfo are matched to items by video id and stored under the item's channel id.
 * replaceVideos clears the stored data first, while fillVideos only adds to it. removeId drops an
 * id from the list and its video entry together. Every accessor casts the parcel, so it must stay
 * a VideoCacheParcel.
 */
package com.tencent.reading.kkvideo.cache;

import android.text.TextUtils;

import com.tencent.reading.cache.RecommendChannelIdCache;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCacheHolder extends RecommendChannelIdCache {
    public VideoCacheHolder() {
        this.parcel = new VideoCacheParcel(new ChannelId[0]);
    }

    /**
     * itemArr and i are not used; only the ids and initCapacity set the state.
     */
    public VideoCacheHolder(ChannelId[] ids, Item[] itemArr, int i) {
        this.parcel = new VideoCacheParcel(ids);
        initCapacity();
    }

    public VideoCacheHolder(ChannelId[] ids, Map<String, ChannelId> map, Item[] itemArr, KkVideoInfo kkVideoInfo) {
        this(ids, itemArr, 0);
        replaceVideos(map, itemArr, kkVideoInfo);
    }

    public Map<String, VideosEntity> getVideosMap2() {
        return ((VideoCacheParcel) this.parcel).getVideosMap();
    }

    public void clearIds() {
        super.clearIds();
        if (this.parcel != null) {
            ((VideoCacheParcel) this.parcel).clear();
        }
    }

    public void addVideos(HashMap<String, VideosEntity> map) {
        ((VideoCacheParcel) this.parcel).addVideosMap(map);
    }

    public void replaceVideos(Map<String, ChannelId> map, Item[] itemArr, KkVideoInfo kkVideoInfo) {
        ((VideoCacheParcel) this.parcel).clear();
        fillVideos(map, itemArr, kkVideoInfo);
    }

    public List<KkTag> getChanList2() {
        return ((VideoCacheParcel) this.parcel).getChanList();
    }

    /**
     * Removes the first ChannelId whose id equals the argument, e.g. ids [a, b, c] and "b" give
     * [a, c] and true; a null or empty id, a null parcel or no match return false with nothing
     * changed.
     */
    public boolean removeId(String id) {
        synchronized (this.lock) {
            if (id != null) {
                if (!id.equals("") && this.parcel != null) {
                    // Copies into a mutable list because the list from Arrays.asList cannot remove
                    // elements.
                    List ids = new ArrayList(Arrays.asList(this.parcel.getIds()));
                    int matchIndex = -1;
                    int index = 0;
                    while (true) {
                        if (index >= ids.size()) {
                            break;
                        } else if (ids.get(index) != null && id.equals(((ChannelId) ids.get(index)).getId())) {
                            matchIndex = index;
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (matchIndex >= 0) {
                        ids.remove(matchIndex);
                        ChannelId[] channelIdArr = new ChannelId[ids.size()];
                        this.parcel.setIds((ChannelId[]) ids.toArray(channelIdArr));
                        ((VideoCacheParcel) this.parcel).removeVideoEntity(id);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Runs under the id map's lock. For each item, builds a video-id to channel-id map from its
     * own video and its special list items, then stores each returned video whose id is in that
     * map. For example, item n1 mapped to channel id n1 with vid v9 gets the entity with id v9
     * stored under n1. A null info does nothing.
     */
    public void fillVideos(Map<String, ChannelId> map, Item[] itemArr, KkVideoInfo kkVideoInfo) {
        if (kkVideoInfo != null) {
            synchronized (map) {
                for (Item item : itemArr) {
                    if (!(item == null || kkVideoInfo == null)) {
                        if (kkVideoInfo.getVideos() != null) {
                            HashMap hashMap = new HashMap();
                            ChannelId channelId = map.get(item.getId());
                            // Items absent from the id map contribute no keys, so no videos are
                            // stored for them.
                            if (channelId != null) {
                                if (!(item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null)) {
                                    hashMap.put(item.getVideo_channel().getVideo().vid, channelId.getId());
                                }
                                collectVideoKeys(item.getSpecialListItems(), hashMap, map);
                            }
                            for (VideosEntity videosEntity : kkVideoInfo.getVideos()) {
                                if (videosEntity != null) {
                                    String id = videosEntity.getId();
                                    if (hashMap.containsKey(id) && !TextUtils.isEmpty((CharSequence) hashMap.get(id))) {
                                        ((VideoCacheParcel) this.parcel).putVideoEntity((String) hashMap.get(id), videosEntity);
                                    }
                                }
                            }
                        }
                        // Repeated for each item with the same result; with no items the tag list
                        // stays as it was.
                        if (kkVideoInfo.getChanList() == null || kkVideoInfo.getChanList().size() <= 0) {
                            ((VideoCacheParcel) this.parcel).clearChanList();
                        } else {
                            ((VideoCacheParcel) this.parcel).setChanList(kkVideoInfo.getChanList());
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the key from VideoItemUtils.getItemKey for each special item whose id is in the id map,
     * mapped to that item's channel id; empty ids or keys are skipped.
     */
    private void collectVideoKeys(Item[] itemArr, HashMap<String, String> hashMap, Map<String, ChannelId> map) {
        if (itemArr != null) {
            for (Item item : itemArr) {
                if (!(item == null || TextUtils.isEmpty(item.getId()))) {
                    ChannelId channelId = map.get(item.getId());
                    if (channelId != null) {
                        String videoKey = VideoItemUtils.getItemKey(item);
                        if (!TextUtils.isEmpty(videoKey)) {
                            hashMap.put(videoKey, channelId.getId());
                        }
                    }
                }
            }
        }
    }
}
