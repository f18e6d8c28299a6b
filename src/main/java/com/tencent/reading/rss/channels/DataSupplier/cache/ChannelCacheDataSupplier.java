/*
 * Keeps a channel's article list in a local cache and merges server responses into it.
 * fetchFromNet handles incremental loads, where direction 0 is a top refresh and direction 1
 * extends the bottom; buildFromServer handles full refreshes. Both paths unwrap single special
 * items, build and merge ChannelIds, filter items and drop the matching ids, and place
 * fixed-position items. They then update the id cache, the per-tag PageIndex and the item store,
 * and build a ChannelListResultWrapper. fetchRemote serves later pages back from the id cache and
 * the store. The id cache, idMap (id to ChannelId), the item store and pageIndexMap are inherited
 * state that every path reads and changes; the cache's start and end index fields hold the
 * server's isOver flag and top unread count.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.RecommendChannelIdCache;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.FixedPosItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.ItemTimeFormatter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelDuplicateFilter;
import com.tencent.reading.rss.channels.channel.ChannelTypeHelper;
import com.tencent.reading.rss.event.IndexedStringEvent;
import com.tencent.reading.rss.util.DislikeStore;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.StickArticlePrefs;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fetchFromNet and buildFromServer both lock on this instance, so server updates to idCache,
 * idMap, the store and the page indexes run one at a time.
 */
public class ChannelCacheDataSupplier extends BaseChannelCache {
    /**
     * Built lazily by addDivider and reused for every divider: articletype "19", id "divider_id".
     * addDividerId reads its id, so addDivider must run first.
     */
    private Item dividerItem;

    public ChannelCacheDataSupplier(String str, Channel channel, String str2) {
        super(str, channel, str2);
    }

    @Override
    protected void onCacheParcelLoaded(ChannelIdCache.CacheParcel parcel, String tag) {
        // With no cache yet, a fresh RecommendChannelIdCache takes the parcel as is. An existing
        // cache first merges the parcel into its current ids.
        if (this.idCache == null) {
            this.idCache = new RecommendChannelIdCache();
        }
        else {
            mergeCacheParcel(parcel);
        }
        this.idCache.setParcel(parcel);
        // Both CacheManager entries for this channel (plain and the true variant) and the main
        // service storage are cleared after the parcel is applied.
        CacheManager.getInstance().clearChannel(this.channelId);
        CacheManager.getInstance().clearChannel(this.channelId, true);
        AppManifest.getInstance().queryService(IMainService.class).clearStorage();
        // Only parcels of type 2 announce the new id count, keyed by the channel's server id.
        if (parcel.getType() == 2) {
            EventBus.getInstance().post(new IndexedStringEvent(getChannelServerId(this.channel), this.idCache.getIdCount2()));
        }
    }

    /**
     * Appends the divider as a new last element and returns a copy one longer than arr;
     * channelIdArr is not read. Any earlier divider id is first removed from the cache, so the
     * cache holds one divider at a time. On an exception the input array is returned unchanged.
     */
    protected Item[] addDivider(Item[] arr, ChannelId[] channelIdArr, String tag) {
        if (this.dividerItem == null) {
            this.dividerItem = new Item();
            this.dividerItem.setArticletype("19");
            this.dividerItem.setId("divider_id");
        }
        try {
            removeIdFromCache(this.dividerItem.getId(), tag, false);
            Item[] tmp = new Item[(arr.length + 1)];
            System.arraycopy(arr, 0, tmp, 0, arr.length);
            tmp[tmp.length - 1] = this.dividerItem;
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            return arr;
        }
    }

    /**
     * Appends a ChannelId "divider_id" to a copy of the array and registers it in idMap under the
     * divider item's id. If dividerItem is still null, the put throws and the original array comes
     * back without a divider id, which is why fetchFromNet calls addDivider first.
     */
    protected ChannelId[] addDividerId(ChannelId[] channelIdArr) {
        try {
            ChannelId channelId = new ChannelId();
            channelId.setId("divider_id");
            ChannelId[] tmp = new ChannelId[(channelIdArr.length + 1)];
            System.arraycopy(channelIdArr, 0, tmp, 0, channelIdArr.length);
            tmp[tmp.length - 1] = channelId;
            this.idMap.put(this.dividerItem.getId(), channelId);
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            return channelIdArr;
        }
    }

    /**
     * i2 goes to setIsOver and i3 to setTopUnreadNum. fetchRemote passes the cache's start and end
     * index here, which fetchFromNet and buildFromServer set from isOver and topUnReadNum. The
     * cast needs idCache to be a RecommendChannelIdCache.
     */
    protected ChannelListResultWrapper buildResult(ChannelListResultWrapper.DataFrom dataFrom, List<String> list, List<Item> list2, ChannelFetchType channelFetchType, int i, int i2, int i3, Publisher publisher) {
        ChannelListResultWrapper instance = ChannelListResultWrapper.getInstance(dataFrom, channelFetchType, i);
        instance.addIdsToRemove(list);
        instance.addResultList(list2);
        instance.setIsOver(i2);
        instance.setTopUnreadNum(i3);
        instance.setPublisher(publisher);
        instance.setStorySubChannels(((RecommendChannelIdCache) this.idCache).getStorySubChannels2());
        return instance;
    }

    @Override
    protected ChannelListResultWrapper fetchRemote(int i, boolean z, int i2, ArrayList<String> arrayList, ChannelFetchType channelFetchType, boolean z2, String str) {
        List<String> arrayList2 = new ArrayList<>();
        // Reads up to i2 ids starting at i in the direction given by z. Forward reads cap the
        // store lookup at i; backward reads pass Integer.MAX_VALUE.
        List<ChannelId> fetchIds = this.idCache.queryChannelIds(i, i2, z);
        List loadFromStore = this.cacheStore.loadFromStore(fetchIds, this.channelId, arrayList2, z ? i : Integer.MAX_VALUE);
        UploadLogManager.debug("channel_list", "cacheManger " + getChannelServerId(this.channel) + "  do read cache startIndex " + i + " count " + i2 + " needUpdateIndex " + z2 + " tag " + str + " channelFetchType " + (channelFetchType == null ? " null " : channelFetchType.name()) + " isForward " + z + " idList length " + fetchIds.size() + " resultList size " + loadFromStore.size());
        // The store reports in arrayList2 the ids it could not load. Each one is purged from
        // idCache, idMap and the store, so later pages do not ask for it again.
        if (arrayList2.size() > 0) {
            for (String str2 : arrayList2) {
                if (str2 != null) {
                    this.idCache.removeId(str2);
                    this.idMap.remove(str2);
                    this.cacheStore.removeFromStore(str2, this.channelId);
                }
            }
        }
        // a page holding only the divider is dropped
        if (loadFromStore.size() == 1) {
            // A divider left alone on a page has no articles around it, so it is purged like a
            // missing id and the page comes back empty.
            Item item = (Item) loadFromStore.get(0);
            if (item != null && "19".equals(item.getArticletype())) {
                this.idCache.removeId(item.getId());
                this.idMap.remove(item.getId());
                this.cacheStore.removeFromStore(item.getId(), this.channelId);
                loadFromStore.clear();
            }
        }
        boolean z3 = loadFromStore.size() > 0;
        if (z3) {
            setChannelOnItems((Item[]) loadFromStore.toArray(new Item[0]));
            // Only tags in mode 1 track a window. A forward read moves bottomIndex past the loaded
            // items, capped at the id count: start 20, 10 items, 25 ids gives 25. A backward read
            // moves topIndex up by the number loaded, floored at 0: start 8, 10 items gives 0.
            if (z2 && getPageIndex(str).mode == 1) {
                PageIndex pageIndex = this.pageIndexMap.get(str);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(str, pageIndex);
                }
                if (z) {
                    pageIndex.bottomIndex = Math.min(this.idCache.getIdCount2(), loadFromStore.size() + i);
                } else {
                    pageIndex.topIndex = Math.max(0, i - loadFromStore.size());
                }
                UploadLogManager.verbose("channel_list", "cacheManger hit " + str + " after read channel= " + this.channelId + "  top= " + pageIndex.topIndex + "  bottom= " + pageIndex.bottomIndex + "  direction= " + (z ? " UP_PULL " : "DOWN_PULL"));
            }
            // On a hit, the caller's arrayList is passed on as the ids to remove. On a miss, the
            // same wrapper is built with no items and no removals.
            return buildResult(ChannelListResultWrapper.DataFrom.FROM_LOCAL, arrayList, loadFromStore, channelFetchType, boolToInt(z), this.idCache.getStartIndex(), this.idCache.getEndIndex(), this.idCache.getPublisher());
        }
        return buildResult(ChannelListResultWrapper.DataFrom.FROM_LOCAL, null, null, channelFetchType, boolToInt(z), this.idCache.getStartIndex(), this.idCache.getEndIndex(), this.idCache.getPublisher());
    }

    /**
     * Items for which VerticalChannelUtils reports true are checked in shouldDislike against
     * recent dislikes rather than ignoredChannelIds.
     */
    protected boolean isItemValid(Item item) {
        return VerticalChannelUtils.isVerticalItem(item);
    }

    protected Item[] alignItemsToIds(ChannelId[] idArr, Item[] array) {
        // When the counts already match, the items are returned without checking their order.
        // Otherwise the result follows the id order, drops ids with no item and items with no id,
        // and keeps the last item seen for a repeated id. Example: ids [a,b,c] and items [c,a]
        // give [a,c].
        if (idArr == null || array == null || idArr.length == array.length) {
            return array;
        }
        Map hashMap = new HashMap();
        for (Item item : array) {
            if (item != null) {
                hashMap.put(item.getId(), item);
            }
        }
        List arrayList = new ArrayList();
        for (ChannelId channelId : idArr) {
            if (channelId != null && hashMap.containsKey(channelId.getId())) {
                arrayList.add(hashMap.get(channelId.getId()));
            }
        }
        Item[] itemArr = new Item[arrayList.size()];
        arrayList.toArray(itemArr);
        return itemArr;
    }

    /**
     * Replaces the whole id cache with one built from the given ids and items; data is not read.
     * After the index for str is reset, bottomIndex is set to the full id count.
     */
    protected void resetCache(ChannelId[] idArr, Item[] itemArr, String str, ListItemData data) {
        this.idCache = new RecommendChannelIdCache(idArr, itemArr);
        applyReserveHistoryCount();
        resetIndex(str);
        PageIndex pageIndex = this.pageIndexMap.get(str);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            this.pageIndexMap.put(str, pageIndex);
        }
        pageIndex.bottomIndex = this.idCache.getIdCount2();
    }

    protected void applyReserveHistoryCount() {
        if (ChannelTypeHelper.isTimelineChannel(this.channel)) {
            // A negative configured count leaves currentMaxIds as it was; zero is applied.
            int reserveTLHistoryCount = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getReserveTLHistoryCount();
            if (reserveTLHistoryCount >= 0) {
                this.idCache.currentMaxIds = reserveTLHistoryCount;
            }
        }
    }

    @Override
    public ChannelListResultWrapper fetchFromNet(int i, int requestCount, RssItemsByLoadMore loadMore, int direction, List<String> removedList, String tag, boolean needUpdateIndex) {
        ChannelListResultWrapper buildRefreshResultWithAnchor;
        synchronized (this) {
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("testChannelload", "updateCacheByLoadMore url= " + this.channelId + " startLoadTime=" + System.currentTimeMillis());
            }
            // The cache is loaded for the tag before anything reads idMap or idCache below.
            loadIfNeeded(tag);
            if (AppSharedPrefs.isHideTop()) {
                // With the hide-top pref on, the fixed list is cleared first, so fixed_pos_list
                // below is null and no fixed items are placed or recorded.
                loadMore.setFixed_pos_list(null);
            }
            FixedPosItem[] fixed_pos_list = loadMore.getFixed_pos_list();
            setChannelOnItems(loadMore.getNewslist());
            if (MobileUtil.isDebuggable()) {
                ChannelDuplicateFilter.getInstance().filterDuplicates(loadMore.getNewslist(), this.channel.getServerId());
            }
            Item[] newslist = loadMore.getNewslist();
            logItems(newslist);
            ArrayList<Integer> arrayList = new ArrayList<>();
            // Unwrapping happens before buildChannelIds, so the ids are built from the inner items
            // and not from the wrappers.
            expandSpecialItems(newslist);
            ChannelId[] buildChannelIds = buildChannelIds(newslist, loadMore.getChangeInfo(), fixed_pos_list);
            String[] delete_list = loadMore.getDelete_list();
            // Server delete entries are collected only when the caller supplied a list; empty
            // strings are skipped.
            if (!(removedList == null || delete_list == null)) {
                for (String str : delete_list) {
                    if (!StringFormatUtils.isEmpty(str)) {
                        removedList.add(str);
                    }
                }
            }
            int expiredCount;
            // Only a top refresh (direction 0) drops expired ids and stores the fixed-position
            // count; other directions count no expired ids.
            if (direction == 0) {
                List<String> expiredIds = getExpiredIds(tag, loadMore.getRefreshFrom());
                if (removedList != null && expiredIds.size() > 0) {
                    removedList.addAll(expiredIds);
                }
                expiredCount = expiredIds.size();
                StickArticlePrefs.setFixedPosCount(fixed_pos_list != null ? fixed_pos_list.length : 0);
            } else {
                expiredCount = 0;
            }

            boolean isRefreshing;
            // True when old content will remain after expired ids go. Example: idMap with 30 ids
            // and 30 expired gives false, so no divider is added and the index is rebuilt rather
            // than extended.
            if (this.idMap.size() - expiredCount > 0 && this.idCache != null && this.idCache.getIdCount2() > 0) {
                isRefreshing = true;
            } else {
                isRefreshing = false;
            }
            // When the server asks to clear history on a top refresh, every current id is queued
            // for removal, and isRefreshing is forced off so the index is rebuilt from the new
            // items.
            if (loadMore.getClearChannelHistory() == 1 && direction == 0 && removedList != null && this.idMap != null) {
                Set<String> keys = this.idMap.keySet();
                if (keys != null) {
                    removedList.addAll(keys);
                    isRefreshing = false;
                }
            }
            ChannelId[] mergeIds = mergeIds(buildChannelIds, removedList, loadMore, newslist);
            Item[] alignItemsToIds = alignItemsToIds(mergeIds, newslist);
            UploadLogManager.debug("updateCacheByLoadMore", "filterDuplicateItem 处理后还剩 " + (alignItemsToIds != null ? alignItemsToIds.length : 0) + " 条 , chlid " + this.channelId);
            // filterItems records in arrayList the positions it removed, relative to the aligned
            // array. The loop further down uses them to drop the same ids.
            Item[] filterItems = filterItems(alignItemsToIds, arrayList);
            UploadLogManager.debug("updateCacheByLoadMore", "processItems 处理后还剩 " + (filterItems != null ? filterItems.length : 0) + " 条 , chlid " + this.channelId);
            // The divider goes after the new items on a top refresh, so positions recorded by
            // filterItems still point at the same ids.
            boolean addDivider = shouldAddDivider(direction, filterItems, tag, isRefreshing);
            if (addDivider) {
                filterItems = addDivider(filterItems, mergeIds, tag);
                mergeIds = addDividerId(mergeIds);
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("updateCacheByLoadMore", "addDivider , chlid " + this.channelId);
                }
            }

            // drop the ids at the positions removed by filterItems
            if (arrayList.size() > 0 && mergeIds.length - arrayList.size() > 0) {
                // Walks the output slots and skips an input index whenever it equals the next
                // recorded position, so the positions must be ascending. Example: ids [a,b,c,d]
                // with removed [1,3] give [a,c]. Runs only when at least one id would survive.
                ChannelId[] channelIdArr2 = new ChannelId[(mergeIds.length - arrayList.size())];
                int i6 = 0;
                int i7 = 0;
                while (i6 < channelIdArr2.length) {
                    if (i7 < arrayList.size() && i6 + i7 == arrayList.get(i7).intValue()) {
                        i7++;
                    } else {
                        channelIdArr2[i6] = mergeIds[i6 + i7];
                        i6++;
                    }
                }
                mergeIds = channelIdArr2;
            }
            // formatShowTimes gets a new list, but it holds the same Item objects the later steps
            // use.
            ItemTimeFormatter.formatShowTimes(new ArrayList<>(Arrays.asList(filterItems)));
            List<ChannelId> arrayList2 = new ArrayList<>(Arrays.asList(mergeIds));
            // insertFixedPositionItems rewrites arrayList2 in place so it lists the ids in the
            // same order as the returned items. channelIdArr3 is built from it afterwards.
            Item[] insertFixedPositionItems = insertFixedPositionItems(arrayList2, filterItems, tag, loadMore.getFixed_pos_list(), loadMore.getChangeInfo());
            if (!(loadMore.getFixed_pos_list() == null || removedList == null)) {
                // Fixed ids are added to removedList once each, so callers drop them from their
                // old positions.
                for (FixedPosItem fixedPosItem : fixed_pos_list) {
                    if (!(fixedPosItem == null || removedList.contains(fixedPosItem.id))) {
                        removedList.add(fixedPosItem.id);
                    }
                }
            }
            ChannelId[] channelIdArr3 = new ChannelId[arrayList2.size()];
            arrayList2.toArray(channelIdArr3);
            applyTagColors(insertFixedPositionItems);
            fillItemCounts(insertFixedPositionItems);
            applyExpressionInfo(insertFixedPositionItems);
            List<Item> filterValidItems = filterValidItems(insertFixedPositionItems);
            if (direction == 0) {
                VerticalChannelUtils.saveArticleType(this.channel, filterValidItems);
            }
            // With an existing cache, deleted ids leave the cache and store, and the overflow trim
            // marks the ids beyond capacity in the page index. The new ids are then merged in, and
            // updateChannelsWithCallback fills arrayList3 with ids that leave the cache.
            if (this.idCache != null) {
                applyReserveHistoryCount();
                removeDeletedItems(tag, removedList);
                PageIndex pageIndex = this.pageIndexMap.get(tag);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(tag, pageIndex);
                }
                List<ChannelId> arrayList3 = new ArrayList<>();
                trimCacheOverflow(channelIdArr3, direction, tag, false);
                this.idCache.updateChannelsWithCallback(i, insertFixedPositionItems, direction, insertFixedPositionItems.length, channelIdArr3, arrayList3, pageIndex);
                onItemsAdded(insertFixedPositionItems, loadMore);
                // When old content survives, each new id is added to the current window. Otherwise
                // the index for the tag is rebuilt from the new items.
                if (isRefreshing) {
                    for (ChannelId channelId : channelIdArr3) {
                        updatePageIndex(channelId.getId(), tag, true);
                    }
                } else {
                    resetAndUpdateIndex(tag, insertFixedPositionItems);
                }
                List<String> arrayList4 = new ArrayList<>();
                // Ids reported in arrayList3 are removed from idMap and passed back through
                // removedList, so the caller drops them too.
                if (arrayList3.size() > 0) {
                    for (ChannelId channelId2 : arrayList3) {
                        if (!(channelId2 == null || channelId2.getId() == null)) {
                            this.idMap.remove(channelId2.getId());
                            arrayList4.add(channelId2.getId());
                        }
                    }
                }
                if (removedList != null) {
                    removedList.addAll(arrayList4);
                }
            } else {
                // Without a cache, the processed ids and items become the whole new cache.
                resetCache(channelIdArr3, insertFixedPositionItems, tag, loadMore);
            }
            RssItemsData.StorySubChannel[] storySubChannels = loadMore.getStorySubChannels();
            applyChannel(insertFixedPositionItems);
            buildRefreshResultWithAnchor = buildRefreshResultWithAnchor(tag, insertFixedPositionItems, removedList, direction, ChannelFetchType.FETCH_MORE, loadMore.getIsOver(), loadMore.getTopUnReadNum(), null, filterValidItems, null, null, storySubChannels, 0, loadMore.anchorNewsId, loadMore.getJumpTo());
            // These fields are set after the result is built and carry isOver and topUnReadNum to
            // the next fetchRemote page.
            this.idCache.setStartIndex(loadMore.getIsOver());
            this.idCache.setEndIndex(loadMore.getTopUnReadNum());
            ((RecommendChannelIdCache) this.idCache).setStorySubChannels2(storySubChannels);
            if (needUpdateIndex && getPageIndex(tag).mode == 1) {
                PageIndex pageIndex2 = this.pageIndexMap.get(tag);
                if (pageIndex2 == null) {
                    pageIndex2 = new PageIndex();
                    this.pageIndexMap.put(tag, pageIndex2);
                }
                // direction 1 moves bottomIndex down by the number of new items, capped at the id
                // count. Other directions move topIndex up, floored at 0: top 10 with 5 new items
                // gives 5.
                if (direction == 1) {
                    pageIndex2.bottomIndex = Math.min(this.idCache.getIdCount2(), pageIndex2.bottomIndex + insertFixedPositionItems.length);
                } else {
                    pageIndex2.topIndex = Math.max(0, pageIndex2.topIndex - insertFixedPositionItems.length);
                }
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.verbose("ChannelIndex", tag + " after update More " + " channel= " + this.channelId + "  top= " + pageIndex2.topIndex + "  bottom= " + pageIndex2.bottomIndex + "  direction= " + direction);
                }
            }
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("updateCacheByLoadMore", "will write " + (insertFixedPositionItems != null ? insertFixedPositionItems.length : 0) + " 条 , chlid " + this.channelId);
            }
            // The current id list goes in as the exclusions, and the third argument is true only
            // for top refreshes.
            saveItemsWithExclusions(false, insertFixedPositionItems, direction == 0, this.idCache.getIdList());
            boolean z = true;
            // Fetching is marked paused whenever the cache holds any ids after the update.
            if (this.idCache.getIdCount2() <= 0) {
                z = false;
            }
            setFetchPaused(z);
            reportCommerceExposure(loadMore.getNewslist());
        }
        return buildRefreshResultWithAnchor;
    }

    /**
     * Every id updates the page index with false even when there is no cache. Only with a cache is
     * it also removed from idCache and the store; idMap is left to the caller.
     */
    protected void removeDeletedItems(String tag, List<String> list) {
        if (list != null && list.size() > 0) {
            for (String id : list) {
                updatePageIndex(id, tag, false);
                if (this.idCache != null) {
                    this.idCache.removeId(id);
                    this.cacheStore.removeFromStore(id, this.channelId);
                }
            }
        }
    }

    protected boolean shouldAddDivider(int direction, Item[] items, String tag, boolean isRefreshing) {
        // A divider needs a top refresh on a channel that allows dividers, a non-empty item list,
        // surviving old content, and at least one non-null item that is not a plugin item. All
        // plugin items gives false.
        if (direction != 0 || ChannelTypeHelper.isDividerDisabled(this.channel) || items == null || items.length <= 0) {
            return false;
        }
        if (!isRefreshing) {
            return false;
        }
        for (Item item : items) {
            if (!(item == null || isPluginItem(item))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ChannelListResultWrapper buildFromServer(ChannelId[] ids, Item[] newslist, RssChangeInfo changeInfo, String tag, ListItemData refresh, boolean needUpdateIndex) {
        ChannelListResultWrapper buildRefreshResult;
        synchronized (this) {
            RssItemsByRefresh rssItemsByRefresh = (RssItemsByRefresh)refresh;
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("testChannelload", "updateCacheByRefresh url= " + this.channelId + " startLoadTime=" + System.currentTimeMillis());
            }
            loadIfNeeded(tag);
            logItems(newslist);
            setChannelOnItems(newslist);
            if (MobileUtil.isDebuggable()) {
                // Debug builds clear the duplicate filter's seen keys, since a full refresh starts
                // the list over.
                ChannelDuplicateFilter.getInstance().clearSeenKeys();
                ChannelDuplicateFilter.getInstance().filterDuplicates(newslist, this.channel.getServerId());
            }
            // idMap is emptied before the new ids are built and merged, so tag colors and later
            // lookups see only this response.
            this.idMap.clear();
            if (AppSharedPrefs.isHideTop()) {
                rssItemsByRefresh.setFixed_pos_list(null);
            }
            expandSpecialItems(newslist);
            ChannelId[] buildChannelIds = buildChannelIds(newslist, changeInfo, rssItemsByRefresh.getFixed_pos_list());
            ArrayList<Integer> arrayList = new ArrayList<>();
            // A full refresh has no removal list and never gets a divider.
            ChannelId[] mergeIds = mergeIds(buildChannelIds, null, rssItemsByRefresh, newslist);
            Item[] items = filterItems(alignItemsToIds(mergeIds, newslist), arrayList);
            boolean z1 = false;
            // drop the ids at the positions removed by filterItems
            if (arrayList.size() > 0 && mergeIds.length - arrayList.size() > 0) {
                ChannelId[] idArr = new ChannelId[(mergeIds.length - arrayList.size())];
                int i3 = 0;
                int i4 = 0;
                while (i3 < idArr.length) {
                    if (i4 < arrayList.size() && i3 + i4 == arrayList.get(i4).intValue()) {
                        i4++;
                    } else {
                        idArr[i3] = mergeIds[i3 + i4];
                        i3++;
                    }
                }
                mergeIds = idArr;
            }
            List<ChannelId> arrayList2 = new ArrayList<>(Arrays.asList(mergeIds));
            ItemTimeFormatter.formatShowTimes(new ArrayList<>(Arrays.asList(items)));
            Item[] insertFixedPositionItems = insertFixedPositionItems(arrayList2, items, tag, rssItemsByRefresh.getFixed_pos_list(), rssItemsByRefresh.getChangeInfo());
            ChannelId[] arrObj = new ChannelId[arrayList2.size()];
            arrayList2.toArray(arrObj);
            applyTagColors(insertFixedPositionItems);
            fillItemCounts(insertFixedPositionItems);
            applyExpressionInfo(insertFixedPositionItems);
            List<Item> filterValidItems = filterValidItems(insertFixedPositionItems);
            VerticalChannelUtils.saveArticleType(this.channel, filterValidItems);
            RssItemsData.StorySubChannel[] storySubChannels = rssItemsByRefresh.getStorySubChannels();
            applyChannel(insertFixedPositionItems);
            // Unlike fetchFromNet, the ad preload here gets the processed items, including
            // fixed-position ones.
            reportCommerceExposure(insertFixedPositionItems);
            if (this.idCache != null) {
                this.idCache.setStartIndex(rssItemsByRefresh.getIsOver());
                this.idCache.setEndIndex(rssItemsByRefresh.getTopUnReadNum());
                ((RecommendChannelIdCache) this.idCache).setStorySubChannels2(storySubChannels);
                onItemsAdded(insertFixedPositionItems, refresh);
                // Items are saved and the index is rebuilt only when mergeItems reports a change
                // or the server asked to clear history. Otherwise the cache fields are updated but
                // nothing is written.
                if (this.idCache.mergeItems(0, null, arrObj.length, arrObj.length, arrObj) || refresh.getClearChannelHistory() == 1) {
                    onItemsUpdated(insertFixedPositionItems, refresh);
                    if (needUpdateIndex && getPageIndex(tag).mode == 1) {
                        resetAndUpdateIndex(tag, insertFixedPositionItems);
                    }
                    if (MobileUtil.isDebuggable()) {
                        UploadLogManager.debug("updateCacheByRefresh", "will write " + (insertFixedPositionItems != null ? insertFixedPositionItems.length : 0) + " 条 , chlid " + this.channelId);
                    }
                    saveItems(true, insertFixedPositionItems, true);
                }
                // z1 is never set to true, so fetching is paused exactly when the cache holds ids.
                setFetchPaused(this.idCache.getIdCount2() > 0 ? true : z1);
                return buildRefreshResult(tag, insertFixedPositionItems, new ArrayList(), 1, ChannelFetchType.FETCH_ALL, rssItemsByRefresh.getIsOver(), rssItemsByRefresh.getTopUnReadNum(), rssItemsByRefresh.getPublisher(), filterValidItems, null, null, storySubChannels, 0, rssItemsByRefresh.getJumpTo());
            }
            // With no cache yet, the response becomes the cache. A tag in mode 1 has its index
            // reset and rebuilt, and the items are always saved.
            resetCache(arrObj, insertFixedPositionItems, tag, refresh);
            this.idCache.setStartIndex(rssItemsByRefresh.getIsOver());
            this.idCache.setEndIndex(rssItemsByRefresh.getTopUnReadNum());
            ((RecommendChannelIdCache) this.idCache).setStorySubChannels2(storySubChannels);
            if (needUpdateIndex && getPageIndex(tag).mode == 1) {
                resetIndex(tag);
                updateIndexByRefresh(tag, insertFixedPositionItems);
            }
            saveItems(true, insertFixedPositionItems, true);
            setFetchPaused(this.idCache.getIdCount2() > 0 ? true : z1);
            buildRefreshResult = buildRefreshResult(tag, insertFixedPositionItems, new ArrayList(), 1, ChannelFetchType.FETCH_ALL, rssItemsByRefresh.getIsOver(), rssItemsByRefresh.getTopUnReadNum(), rssItemsByRefresh.getPublisher(), filterValidItems, null, null, storySubChannels, 0, rssItemsByRefresh.getJumpTo());
        }
        return buildRefreshResult;
    }

    @Override
    protected boolean shouldFetch(boolean z, boolean z2) {
        // A fetch runs only when both flags are true.
        return z && z2;
    }

    @Override
    protected boolean isPageFull(int i) {
        // Always reports a full page, whatever the argument.
        return true;
    }

    /**
     * Empty here. fetchFromNet and buildFromServer call it once the new items are ready, when a
     * cache already exists.
     */
    protected void onItemsAdded(Item[] itemArr, ListItemData listItemData) {
    }

    /**
     * Empty here. buildFromServer calls it only when the merge changed the cache or history was
     * cleared.
     */
    protected void onItemsUpdated(Item[] itemArr, ListItemData listItemData) {
    }

    /**
     * Index order matters: the old window is reset before it is rebuilt from the given items.
     */
    protected void resetAndUpdateIndex(String str, Item[] itemArr) {
        resetIndex(str);
        updateIndexByRefresh(str, itemArr);
    }

    @Override
    protected Item[] filterItems(Item[] itemArr, ArrayList<Integer> arrayList) {
        return super.filterItems(itemArr, arrayList);
    }

    /**
     * Replaces in place, in the caller's array, each item of articletype "200" or "201" whose
     * special list has exactly one entry with that entry. Lists of any other length leave the item
     * as is.
     */
    protected void expandSpecialItems(Item[] itemArr) {
        if (itemArr != null && itemArr.length != 0) {
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < itemArr.length) {
                    if (!(("200".equals(itemArr[i2].getArticletype()) || "201".equals(itemArr[i2].getArticletype())) && itemArr[i2].getSpecialListItems().length == 1)) {
                        i = i2 + 1;
                    } else {
                        itemArr[i2] = itemArr[i2].getSpecialListItems()[0];
                        i = i2 + 1;
                    }
                } else {
                    return;
                }
            }
        } else {
            return;
        }

    }

    @Override
    protected boolean shouldDislike(Item item) {
        // A null item, or a missing ignored-id set, is never disliked, even for vertical items.
        if (item == null || this.ignoredChannelIds == null) {
            return false;
        }
        return isItemValid(item) ? DislikeStore.getInstance().isDislikedRecently(item.getId()) : this.ignoredChannelIds.contains(item.getId());
    }

    /**
     * Keeps the items, in their own order, whose ids appear in channelIds. Unlike alignItemsToIds
     * it does not reorder, and it keeps repeated items.
     */
    private Item[] itemsMatchingIds(List<ChannelId> channelIds, Item[] items) {
        List arrayList = new ArrayList();
        Map hashMap = new HashMap();
        for (ChannelId channelId : channelIds) {
            if (channelId != null) {
                hashMap.put(channelId.getId(), channelId);
            }
        }
        for (Item item : items) {
            if (item != null && hashMap.containsKey(item.getId())) {
                arrayList.add(item);
            }
        }
        return (Item[]) arrayList.toArray(new Item[arrayList.size()]);
    }

    /**
     * Without fixed items the input array is returned as is and channelIds is not touched.
     */
    protected Item[] insertFixedPositionItems(List<ChannelId> channelIds, Item[] items, String str, FixedPosItem[] fixedPosItemArr, RssChangeInfo rssChangeInfo) {
        if (fixedPosItemArr == null || fixedPosItemArr.length == 0) {
            return items;
        }
        if (MobileUtil.isDebuggable()) {
            Map hashMap = new HashMap();
            int i = 0;
            for (FixedPosItem fixedPosItem : fixedPosItemArr) {
                if (fixedPosItem != null) {
                    int i2 = i + 1;
                    hashMap.put(i + ": id is " + fixedPosItem.id, fixedPosItem.fixed_pos);
                    i = i2;
                }
            }
            UploadLogManager.debug("频道请求记录", "FixPosition = " + JSON.toJSONString(hashMap) + " " + this.channelId);
        }
        // When ids and items differ in count, items without an id are dropped so each remaining
        // item has a ChannelId.
        if (channelIds.size() != items.length) {
            items = itemsMatchingIds(channelIds, items);
        }
        List noDislikelist = new ArrayList();
        if (rssChangeInfo != null) {
            noDislikelist = rssChangeInfo.getNoDislikelist();
        }
        Map hashMap2 = new HashMap();
        Map linkedHashMap = new LinkedHashMap();
        Map hashMap3 = new HashMap();
        for (ChannelId channelId : channelIds) {
            if (channelId != null) {
                hashMap2.put(channelId.getId(), channelId);
            }
        }
        for (Item item : items) {
            if (item != null) {
                linkedHashMap.put(item.getId(), item);
            }
        }
        int length = items.length;
        // A fixed item found in the response is taken out of the normal order. One found only in
        // the store adds a slot, since it was not counted in items. Either way its id leaves
        // idCache and it is keyed by fixed_pos, so a later entry with the same position replaces
        // an earlier one. Fixed items found nowhere are skipped.
        for (FixedPosItem fixedPosItem2 : fixedPosItemArr) {
            Item item2 = null;
            if (linkedHashMap.containsKey(fixedPosItem2.id)) {
                item2 = (Item) linkedHashMap.remove(fixedPosItem2.id);
                channelIds.remove(new ChannelId(fixedPosItem2.id));
            }
            if (item2 == null) {
                item2 = this.cacheStore.getFromStore(fixedPosItem2.id, this.channelId);
                if (item2 != null) {
                    channelIds.remove(new ChannelId(fixedPosItem2.id));
                    length++;
                }
            }
            if (item2 != null) {
                fixedPosItem2.mItem = item2;
                if (this.idCache != null) {
                    this.idCache.removeId(fixedPosItem2.id);
                }
                hashMap3.put(Integer.valueOf(fixedPosItem2.fixed_pos), fixedPosItem2);
            }
        }
        // Slots equal to a fixed_pos get that item and a freshly built ChannelId; the rest take
        // the remaining ids in order, and channelIds is rebuilt to match. Example: items [a,b,c]
        // plus store item x at 1 give [a,x,b,c]. A fixed_pos at or past length is never placed.
        Item[] itemArr = new Item[length];
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(channelIds);
        channelIds.clear();
        int i3 = 0;
        for (int i4 = 0; i4 < length; i4++) {
            if (hashMap3.containsKey(Integer.valueOf(i4))) {
                itemArr[i4] = ((FixedPosItem) hashMap3.remove(Integer.valueOf(i4))).mItem;
                channelIds.add(buildChannelIds(new Item[]{itemArr[i4]}, rssChangeInfo, fixedPosItemArr)[0]);
            } else if (i3 >= 0 && i3 < arrayList.size()) {
                String id = ((ChannelId) arrayList.get(i3)).getId();
                itemArr[i4] = (Item) linkedHashMap.get(id);
                channelIds.add((ChannelId) hashMap2.get(id));
                i3++;
            }
            // Ids in the change info's no-dislike list get the dislike trigger flag "1".
            if (itemArr[i4] != null && noDislikelist.size() > 0 && noDislikelist.contains(itemArr[i4].getId())) {
                itemArr[i4].setIsShowDislikeTrigger("1");
            }
        }
        // Slots left empty, such as when a fixed position lies past the end, are compacted away.
        // Example: items [a,b] and store item x at 5 give slots [a,b,null] and the result [a,b].
        if (channelIds.size() < length) {
            List<Item> placedItems = new ArrayList<>();
            for (Item placedItem : itemArr) {
                if (placedItem != null) {
                    placedItems.add(placedItem);
                }
            }
            itemArr = placedItems.toArray(new Item[0]);
        }
        return itemArr;
    }

    /**
     * Counts how far the cache would go past ChannelIdCache.defaultCapacity once the new ids are added, and updates
     * the page index for that many ids. A top refresh takes them from the tail, anything else from
     * the head. Example: 190 cached, 20 new, max 200 gives 10 ids starting at 180.
     */
    public void trimCacheOverflow(ChannelId[] channelIds, int i, String str, boolean z) {
        int idCount2 = (this.idCache.getIdCount2() + channelIds.length) - ChannelIdCache.defaultCapacity;
        if (idCount2 > 0) {
            List<ChannelId> arrayList = new ArrayList<>();
            if (i == 0) {
                arrayList.addAll(this.idCache.queryChannelIds(Math.max(0, this.idCache.getIdCount2() - idCount2), idCount2, true));
            } else {
                arrayList.addAll(this.idCache.queryChannelIds(0, idCount2, true));
            }
            for (ChannelId channelId : arrayList) {
                if (channelId != null) {
                    // z goes straight to updatePageIndex. fetchFromNet passes false, the same flag
                    // removeDeletedItems uses for ids leaving the cache.
                    updatePageIndex(channelId.getId(), str, z);
                }
            }
        }
    }

    protected void applyTagColors(Item[] itemArr) {
        if (itemArr != null) {
            // Locks idMap while reading so the tag values come from a consistent map.
            synchronized (this.idMap) {
                for (Item item : itemArr) {
                    if (item != null) {
                        String id = item.getId();
                        ChannelId channelId = this.idMap.get(id);
                        if (channelId != null) {
                            item.tag_title_color = channelId.tag_color;
                            item.tag_title_content = channelId.tag_content;
                        } else {
                            // An item with no ChannelId entry gets empty tag values, so it shows
                            // no tag instead of keeping an earlier one.
                            item.setTag_title_color("");
                            item.setTag_title_content("");
                        }
                    }
                }
            }
        }
    }

    private void reportCommerceExposure(Item[] item){
        try {
            // Ads are preloaded only on the "daily_timeline" channel, and on a new install only
            // after the ad helper is initialized. Exceptions are swallowed, so a failing preload
            // does not stop the cache update.
            if ((!AppManifest.getInstance().queryService(IBootService.class).isNewInstall() || AmsAdJumpUtil.INSTANCE.isInitialized()) && channelId.equals("daily_timeline") && item != null) {
                for (Item item2 : item){
                AmsAdJumpUtil.INSTANCE.preloadItemAd(AppGlobals.getApplication(), item2);
                }
            }
        }
        catch (Exception localException)
        {
        }
    }
}
