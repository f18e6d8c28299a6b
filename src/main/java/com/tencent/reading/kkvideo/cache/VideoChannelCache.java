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
    public VideoChannelCache(String str, Channel channel, String str2) {
        super(str, channel, str2);
    }

    @Override
    protected boolean shouldAddDivider(int i, Item[] itemArr, String str, boolean z) {
        // A divider is added only at position 0, for a non-empty batch with the flag set, in a
        // channel that is neither classic nor KuaiShou.
        return i == 0 && !ChannelTypeChecks.isClassic(this.channel) && itemArr != null && itemArr.length > 0 && !ChannelTypeChecks.isKuaiShou(this.channel) && z;
    }

    @Override
    protected VideoCacheParcel readCacheParcel(Parcel parcel) {
        return (VideoCacheParcel) parcel.readParcelable(VideoCacheParcel.class.getClassLoader());
    }

    @Override
    protected void applyParcel(ChannelIdCache.CacheParcel cacheParcel, String str) {
        // The first parcel creates an empty holder with no merge. Later parcels merge their ids
        // into the current cache before the parcel is replaced.
        if (this.cache == null) {
            this.cache = new VideoCacheHolder();
        } else {
            mergeWithFirstParcel(cacheParcel);
        }
        this.cache.setParcel(cacheParcel);
    }


    /**
     * Returns false when there is no cache or nothing merges. Only the first merged id is
     * inserted, at position i.
     */
    public boolean appendItems(Item[] itemArr, int i, String str, HashMap<String, VideosEntity> hashMap, RssChangeInfo rssChangeInfo) {
        if (this.cache == null) {
            return false;
        }
        // No RssItemsData is passed, so the override below falls through to the base merge.
        ChannelId[] mergeIds = mergeIds(buildIdsFromItems(itemArr, (RssChangeInfo) null, (FixedPosItem[]) null), new ArrayList(), null, null);
        if (mergeIds == null || mergeIds.length <= 0) {
            return false;
        }
        this.cache.insertId(mergeIds[0], i);
        if (hashMap != null) {
            ((VideoCacheHolder) this.cache).addVideos(hashMap);
        }
        this.localStore.insertItems(itemArr, this.channelUrl, false);
        BaseListItemsCache.PageIndex pageIndex = this.pageIndexMap.get(str);
        if (pageIndex == null) {
            pageIndex = new BaseListItemsCache.PageIndex();
            this.pageIndexMap.put(str, pageIndex);
        }
        pageIndex.bottomIndex++;
        // The bottom index is capped at the id count. With 5 ids and an index of 5, it goes to 6
        // and then back to 5.
        pageIndex.bottomIndex = Math.min(this.cache.getIdCount(), pageIndex.bottomIndex);
        saveItems(false, itemArr, false);
        return true;
    }

    @Override
    protected void resetCache(ChannelId[] channelIdArr, Item[] itemArr, String str, ListItemData listItemData) {
        KkVideoInfo kkVideoInfo = null;
        KkVideoInfo kkVideoInfo2 = listItemData instanceof KankanInfoProvider ? ((KankanInfoProvider) listItemData).getKankaninfo() : null;
        if (kkVideoInfo2 != null) {
            kkVideoInfo = kkVideoInfo2;
        }
        this.cache = new VideoCacheHolder(channelIdArr, this.idMap, itemArr, kkVideoInfo);
        resetIndex(str);
        BaseListItemsCache.PageIndex pageIndex = this.pageIndexMap.get(str);
        if (pageIndex == null) {
            pageIndex = new BaseListItemsCache.PageIndex();
            this.pageIndexMap.put(str, pageIndex);
        }
        pageIndex.bottomIndex = this.cache.getIdCount();
    }

    @Override
    protected ChannelListResultWrapper buildResultWrapper(ChannelListResultWrapper.DataFrom dataFrom, List<String> list, List<Item> list2, ChannelFetchType channelFetchType, int i, int i2, int i3, Publisher publisher) {
        VideoListResult create = VideoListResult.create(dataFrom, channelFetchType, i);
        create.addIdsToRemove(list);
        create.addResultList(list2);
        create.isOver = i2;
        create.topUnreadNum = i3;
        create.publisher = publisher;
        // The video map and tag list are attached only when the cache is a VideoCacheHolder.
        if (this.cache instanceof VideoCacheHolder) {
            create.setVideosMap(((VideoCacheHolder) this.cache).getVideosMap2());
            create.setChanList(((VideoCacheHolder) this.cache).getChanList2());
        }
        return create;
    }

    @Override
    protected void unfoldSpecialItems(Item[] itemArr) {
    }

    @Override
    protected void onPreprocessItems(Item[] itemArr, ListItemData listItemData) {
        if ((this.cache instanceof VideoCacheHolder) && listItemData != null && (listItemData instanceof KankanInfoProvider)) {
            ((VideoCacheHolder) this.cache).fillVideos(this.idMap, itemArr, ((KankanInfoProvider) listItemData).getKankaninfo());
        }
    }

    @Override
    protected ChannelListResultWrapper buildWrapperFromItems(String str, Item[] itemArr, List<String> list, int i, ChannelFetchType channelFetchType, int i2, int i3, Publisher publisher, List<Item> list2, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int i4, int i5) {
        // Most of the extra arguments are ignored. The last int becomes jumpToPosition.
        ChannelListResultWrapper wrapper = buildResultWrapper(ChannelListResultWrapper.DataFrom.FROM_NET, list, new ArrayList(Arrays.asList(itemArr)), channelFetchType, i, i2, i3, publisher);
        wrapper.jumpToPosition = i5;
        return wrapper;
    }

    @Override
    protected ChannelListResultWrapper buildWrapperFromItems(String str, Item[] itemArr, List<String> list, int i, ChannelFetchType channelFetchType, int i2, int i3, Publisher publisher, List<Item> list2, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int i4, String str2, int i5) {
        // Drops str2 and forwards to the overload above.
        return buildWrapperFromItems(str, itemArr, list, i, channelFetchType, i2, i3, publisher, list2, liveTopTagArr, forecastInfo, storySubChannelArr, i4, i5);
    }

    @Override
    protected ChannelId[] mergeIds(ChannelId[] channelIdArr, List<String> list, RssItemsData rssItemsData, Item[] itemArr) {
        boolean z;
        List<VideosEntity> list2 = null;
        KkVideoInfo kankaninfo = rssItemsData instanceof KankanInfoProvider ? ((KankanInfoProvider) rssItemsData).getKankaninfo() : null;
        if (kankaninfo != null) {
            list2 = kankaninfo.getVideos();
        }
        if (list2 == null) {
            return super.mergeIds(channelIdArr, list, null, null);
        }
        Iterator<VideosEntity> it = list2.iterator();
        while (true) {
            z = false;
            if (!it.hasNext()) {
                break;
            } else if (it.next().getCollectFlag() != 0) {
                z = true;
                break;
            }
        }
        if (!z) {
            return super.mergeIds(channelIdArr, list, null, null);
        }
        // Maps each item id to the ChannelId with the same id in channelIdArr.
        HashMap hashMap = new HashMap();
        for (Item item : itemArr) {
            for (ChannelId channelId : channelIdArr) {
                if (TextUtils.equals(channelId.getId(), item.getId())) {
                    hashMap.put(item.getId(), channelId);
                }
            }
        }
        synchronized (this.idMap) {
            // Holds the idMap lock for the whole pass. Every item is written to idMap, with null
            // when no ChannelId matched.
            for (int i = 0; i < itemArr.length; i++) {
                Item item2 = itemArr[i];
                // known items whose video is in the returned list move to the top
                if (this.idMap.containsKey(item2.getId()) && list2 != null) {
                    for (VideosEntity videosEntity : list2) {
                        if (TextUtils.equals(videosEntity.getId(), (item2.getVideo_channel() == null || item2.getVideo_channel().getVideo() == null) ? "" : item2.getVideo_channel().getVideo().vid)) {
                            this.cache.removeId(item2.getId());
                            list.add(item2.getId());
                            // Each match goes to index 0, so later matches end up above earlier
                            // ones. With matches A then B, the order becomes B, A.
                            this.cache.insertId((ChannelId) hashMap.get(item2.getId()), 0);
                        }
                    }
                }
                this.idMap.put(item2.getId(), (ChannelId) hashMap.get(item2.getId()));
            }
        }
        return channelIdArr;
    }

    @Override
    protected void onItemsReady(Item[] itemArr, ListItemData listItemData) {
        if ((this.cache instanceof VideoCacheHolder) && listItemData != null && (listItemData instanceof KankanInfoProvider)) {
            ((VideoCacheHolder) this.cache).replaceVideos(this.idMap, itemArr, ((KankanInfoProvider) listItemData).getKankaninfo());
        }
    }

    @Override
    protected void applyTagColors(Item[] itemArr) {
    }
}
