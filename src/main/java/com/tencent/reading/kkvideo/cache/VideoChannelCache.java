/*
 * Adapts the shared channel cache updater to video channels by overriding its hooks. The cache is
 * a VideoCacheHolder, and video details come from list data that implements KankanInfoProvider:
 * onPreprocessItems adds them to the holder and onItemsReady replaces the holder's videos with
 * them. Result wrappers are VideoListResult objects that carry the holder's video map and tag
 * list. When returned videos are marked collected, mergeIds moves already known items to the top
 * instead of using the inherited merge.
 */
package com.tencent.reading.kkvideo.cache;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.kkvideo.model.KkVideoInfo;
import com.tencent.reading.kkvideo.model.KankanInfoProvider;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.FixedPosItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.DataSupplier.loader.ChannelCacheUpdater;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoChannelCache extends ChannelCacheUpdater {
    public VideoChannelCache(String channelUrl, Channel channel, String channelKey) {
        super(channelUrl, channel, channelKey);
    }

    @Override
    protected boolean shouldAddDivider(int direction, Item[] itemArr, String channelKey, boolean needUpdateCache) {
        // True only for direction 0 with a non-empty item array, a channel that is neither classic
        // nor KuaiShou, and needUpdateCache set.
        return direction == 0 && !ChannelTypeChecks.isClassic(this.channel) && itemArr != null && itemArr.length > 0 && !ChannelTypeChecks.isKuaiShou(this.channel) && needUpdateCache;
    }

    @Override
    protected VideoCacheParcel readCacheParcel(Parcel parcel) {
        // Reads the nested parcelable with VideoCacheParcel's class loader so that its CREATOR can
        // be found.
        return (VideoCacheParcel) parcel.readParcelable(VideoCacheParcel.class.getClassLoader());
    }

    @Override
    protected void applyParcel(ChannelIdCache.CacheParcel cacheParcel, String channelKey) {
        // A new holder starts empty, so the merge step only runs against an existing cache. The
        // parcel must be a VideoCacheParcel, because the holder casts it in its accessors.
        if (this.cache == null) {
            this.cache = new VideoCacheHolder();
        } else {
            mergeWithFirstParcel(cacheParcel);
        }
        this.cache.setParcel(cacheParcel);
    }


    /**
     * Returns false when there is no cache or nothing merges. Only the first merged id is
     * inserted, at the given position.
     */
    public boolean appendItems(Item[] itemArr, int position, String channelKey, HashMap<String, VideosEntity> videos, RssChangeInfo rssChangeInfo) {
        if (this.cache == null) {
            return false;
        }
        // With null list data this takes the inherited merge, since the video-aware path needs
        // kankan info.
        ChannelId[] mergeIds = mergeIds(buildIdsFromItems(itemArr, (RssChangeInfo) null, (FixedPosItem[]) null), new ArrayList(), null, null);
        if (mergeIds == null || mergeIds.length <= 0) {
            return false;
        }
        this.cache.insertId(mergeIds[0], position);
        if (videos != null) {
            ((VideoCacheHolder) this.cache).addVideos(videos);
        }
        this.localStore.insertItems(itemArr, this.channelUrl, false);
        BaseListItemsCache.PageIndex pageIndex = this.pageIndexMap.get(channelKey);
        if (pageIndex == null) {
            pageIndex = new BaseListItemsCache.PageIndex();
            this.pageIndexMap.put(channelKey, pageIndex);
        }
        // Grows the bottom index by one for the inserted id, capped at the id count, e.g. 5 with 5
        // ids stays 5.
        pageIndex.bottomIndex++;
        pageIndex.bottomIndex = Math.min(this.cache.getIdCount(), pageIndex.bottomIndex);
        saveItems(false, itemArr, false);
        return true;
    }

    @Override
    protected void resetCache(ChannelId[] channelIdArr, Item[] itemArr, String channelKey, ListItemData listItemData) {
        KkVideoInfo kkVideoInfo = null;
        // List data without kankan info yields a null info, and the new holder then has no videos.
        KkVideoInfo providedInfo = listItemData instanceof KankanInfoProvider ? ((KankanInfoProvider) listItemData).getKankaninfo() : null;
        if (providedInfo != null) {
            kkVideoInfo = providedInfo;
        }
        this.cache = new VideoCacheHolder(channelIdArr, this.idMap, itemArr, kkVideoInfo);
        resetIndex(channelKey);
        BaseListItemsCache.PageIndex pageIndex = this.pageIndexMap.get(channelKey);
        if (pageIndex == null) {
            pageIndex = new BaseListItemsCache.PageIndex();
            this.pageIndexMap.put(channelKey, pageIndex);
        }
        // After resetIndex, the bottom index is set to the full id count, e.g. 20 for 20 ids.
        pageIndex.bottomIndex = this.cache.getIdCount();
    }

    @Override
    protected ChannelListResultWrapper buildResultWrapper(ChannelListResultWrapper.DataFrom dataFrom, List<String> idsToRemove, List<Item> items, ChannelFetchType channelFetchType, int fetchFlag, int isOver, int topUnreadNum, Publisher publisher) {
        VideoListResult result = VideoListResult.create(dataFrom, channelFetchType, fetchFlag);
        result.addIdsToRemove(idsToRemove);
        result.addResultList(items);
        result.isOver = isOver;
        result.topUnreadNum = topUnreadNum;
        result.publisher = publisher;
        // The result's setters ignore empty input, so an empty video map or tag list leaves the
        // result's own empty ones.
        if (this.cache instanceof VideoCacheHolder) {
            result.setVideosMap(((VideoCacheHolder) this.cache).getVideosMap2());
            result.setChanList(((VideoCacheHolder) this.cache).getChanList2());
        }
        return result;
    }

    /**
     * Empty override, so no unfolding runs for video channels.
     */
    @Override
    protected void unfoldSpecialItems(Item[] itemArr) {
    }

    @Override
    protected void onPreprocessItems(Item[] itemArr, ListItemData listItemData) {
        // Adds videos to the holder without clearing the existing ones.
        if ((this.cache instanceof VideoCacheHolder) && listItemData != null && (listItemData instanceof KankanInfoProvider)) {
            ((VideoCacheHolder) this.cache).fillVideos(this.idMap, itemArr, ((KankanInfoProvider) listItemData).getKankaninfo());
        }
    }

    @Override
    protected ChannelListResultWrapper buildWrapperFromItems(String tag, Item[] itemArr, List<String> idsToRemove, int direction, ChannelFetchType channelFetchType, int isOver, int topUnreadNum, Publisher publisher, List<Item> verticalList, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newlyAddedNewsIdsSize, int jumpToPosition) {
        // Always marks the data as coming from the network. Direction goes into the fetch-flag
        // slot, which VideoListResult stores as its direction. The tag, vertical list, live tags,
        // forecast, story channels and added count are not used.
        ChannelListResultWrapper wrapper = buildResultWrapper(ChannelListResultWrapper.DataFrom.FROM_NET, idsToRemove, new ArrayList(Arrays.asList(itemArr)), channelFetchType, direction, isOver, topUnreadNum, publisher);
        wrapper.jumpToPosition = jumpToPosition;
        return wrapper;
    }

    @Override
    protected ChannelListResultWrapper buildWrapperFromItems(String tag, Item[] itemArr, List<String> idsToRemove, int direction, ChannelFetchType channelFetchType, int isOver, int topUnreadNum, Publisher publisher, List<Item> verticalList, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newlyAddedNewsIdsSize, String anchorNewsId, int jumpToPosition) {
        // Drops anchorNewsId and forwards to the overload above.
        return buildWrapperFromItems(tag, itemArr, idsToRemove, direction, channelFetchType, isOver, topUnreadNum, publisher, verticalList, liveTopTagArr, forecastInfo, storySubChannelArr, newlyAddedNewsIdsSize, jumpToPosition);
    }

    @Override
    protected ChannelId[] mergeIds(ChannelId[] channelIdArr, List<String> list, RssItemsData rssItemsData, Item[] itemArr) {
        boolean hasCollected;
        List<VideosEntity> videos = null;
        KkVideoInfo kankaninfo = rssItemsData instanceof KankanInfoProvider ? ((KankanInfoProvider) rssItemsData).getKankaninfo() : null;
        if (kankaninfo != null) {
            videos = kankaninfo.getVideos();
        }
        // Falls back to the inherited merge, with null data and items, when there is no kankan
        // info, no video list or no video with a non-zero collect flag.
        if (videos == null) {
            return super.mergeIds(channelIdArr, list, null, null);
        }
        Iterator<VideosEntity> it = videos.iterator();
        while (true) {
            hasCollected = false;
            if (!it.hasNext()) {
                break;
            } else if (it.next().getCollectFlag() != 0) {
                hasCollected = true;
                break;
            }
        }
        if (!hasCollected) {
            return super.mergeIds(channelIdArr, list, null, null);
        }
        // Maps each item id to the ChannelId in channelIdArr with the same id; an item without one
        // maps to nothing.
        HashMap idsByItem = new HashMap();
        for (Item item : itemArr) {
            for (ChannelId channelId : channelIdArr) {
                if (TextUtils.equals(channelId.getId(), item.getId())) {
                    idsByItem.put(item.getId(), channelId);
                }
            }
        }
        // For each item already in the id map whose vid matches a returned video, its id is
        // removed from the cache, appended to list and reinserted at position 0. For example, with
        // items A (vid v1) and B, where A is known and v1 is returned, A is put first. Every item
        // is then recorded in the id map.
        synchronized (this.idMap) {
            for (int i = 0; i < itemArr.length; i++) {
                Item item = itemArr[i];
                // known items whose video is in the returned list move to the top
                if (this.idMap.containsKey(item.getId()) && videos != null) {
                    for (VideosEntity videosEntity : videos) {
                        if (TextUtils.equals(videosEntity.getId(), (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? "" : item.getVideo_channel().getVideo().vid)) {
                            this.cache.removeId(item.getId());
                            list.add(item.getId());
                            this.cache.insertId((ChannelId) idsByItem.get(item.getId()), 0);
                        }
                    }
                }
                this.idMap.put(item.getId(), (ChannelId) idsByItem.get(item.getId()));
            }
        }
        // Returns the input ids unchanged; the inherited merge is not run on this path.
        return channelIdArr;
    }

    @Override
    protected void onItemsReady(Item[] itemArr, ListItemData listItemData) {
        // Clears the holder's videos and tags before refilling, unlike onPreprocessItems.
        if ((this.cache instanceof VideoCacheHolder) && listItemData != null && (listItemData instanceof KankanInfoProvider)) {
            ((VideoCacheHolder) this.cache).replaceVideos(this.idMap, itemArr, ((KankanInfoProvider) listItemData).getKankaninfo());
        }
    }

    /**
     * Empty override; no tag colours are applied.
     */
    @Override
    protected void applyTagColors(Item[] itemArr) {
    }
}
