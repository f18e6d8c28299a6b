/*
 * Keeps a feed channel's id cache, the page window for each key and the local item store in step
 * with server responses. onNetworkResult handles a full refresh and fetchListData a load-more
 * page. Both paths unfold single-item specials, turn items into ids, merge and filter them, drop
 * invalid entries, put fixed-position items into their slots and tag the items. They then either
 * build a new cache or merge into the existing one, save the items and return a result wrapper.
 * readDataImpl serves later reads from the cache and the local store, pruning stale ids, and all
 * paths cast the cache to RecommendChannelIdCache, the type that applyParcel and resetCache
 * create.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.FlagCache;
import com.tencent.reading.cache.RecommendChannelIdCache;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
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
import com.tencent.reading.rss.channels.ShowTimeFormatter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelDuplicateFilter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.event.TitlePositionEvent;
import com.tencent.reading.shareprefrence.BootPrefs;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The empty hooks onPreprocessItems and onItemsReady and the always-false shouldAddDivider are the
 * fixed points in the refresh and load-more paths where an overriding class can add behaviour.
 */
public class ChannelCacheUpdater extends BaseListItemsCache {
    /**
     * Divider placed at the end of a load-more page. appendDividerItem creates it on first use and
     * appendDividerId reads it, so the item must be appended before its id.
     */
    private Item dividerItem;

    public ChannelCacheUpdater(String channelUrl, Channel channel, String channelKey) {
        super(channelUrl, channel, channelKey);
    }

    /**
     * Merges one load-more page into the existing cache while holding this object's lock.
     * removedList is both input and output: it collects server delete ids, expired ids, every old
     * id when history is cleared, fixed item ids and ids the cache pushed out, and it is then
     * passed to buildWrapperFromItems. Direction 0 drops expired ids, stores the sticky count and
     * moves the top of the page window up. Direction 1 moves the bottom of the page window down.
     */
    @Override
    public ChannelListResultWrapper fetchListData(int id, int resultFlag, RssItemsByLoadMore data, int direction, List<String> removedList, String channelKey, boolean needUpdateCache) {
        ChannelListResultWrapper wrapper;
        synchronized (this) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logVerbose("testChannelload", "updateCacheByLoadMore url= " + this.channelUrl + " startLoadTime=" + System.currentTimeMillis());
            }
            loadIfNeeded(channelKey);
            // With the top hidden by config, the fixed list is cleared before it is read, so items
            // below is null and no fixed item is placed or added to removedList.
            if (ConfigPrefs.isHideTop()) {
                data.setFixed_pos_list(null);
            }
            FixedPosItem[] items = data.getFixed_pos_list();
            setCurrentChlid(data.getNewslist());
            if (DeviceUtils2.isDebuggable()) {
                ChannelDuplicateFilter.getInstance().submitCheck(data.getNewslist(), this.channel.getServerId());
            }
            Item[] datas = data.getNewslist();
            logItems(datas);
            ArrayList<Integer> notValidIndex = new ArrayList<>();
            // Runs before buildIdsFromItems, so the ids are built from the unfolded items.
            unfoldSpecialItems(datas);
            ChannelId[] channelIds = buildIdsFromItems(datas, data.getChangeInfo(), items);
            String[] deleteList = data.getDelete_list();
            // Only non-empty server delete ids are kept, and a null removedList discards them all.
            if (removedList != null && deleteList != null) {
                for (String item : deleteList) {
                    if (!StringUtils2.isEmpty((CharSequence) item)) {
                        removedList.add(item);
                    }
                }
            }
            int size;
            if (direction == 0) {
                List<String> expiredIds = getExpiredIds(channelKey, data.getRefreshFrom());
                if (removedList != null && expiredIds.size() > 0) {
                    removedList.addAll(expiredIds);
                }
                size = expiredIds.size();
                // The sticky count is stored only on direction 0, and is stored as 0 when the
                // fixed list is absent or hidden.
                BootPrefs.setStickArticleNums(items != null ? items.length : 0);
            } else {
                size = 0;
            }
            // Example: idMap holds 12 ids and all 12 have expired, so 12 - 12 = 0 and
            // hasCachedItems is false even though the cache still lists ids. That result later
            // picks a full index rebuild over per-id updates.
            boolean hasCachedItems = this.idMap.size() - size > 0 && this.cache != null && this.cache.getIdCount() > 0;
            // Clearing history applies only to top loads that have a removedList: every known id
            // is queued for removal and the page is treated as having no cached items.
            if (data.getClearChannelHistory() == 1 && direction == 0 && removedList != null && this.idMap != null) {
                Set<String> idsRemove = this.idMap.keySet();
                if (idsRemove != null) {
                    removedList.addAll(idsRemove);
                    hasCachedItems = false;
                }
            }
            ChannelId[] mergedIds = mergeIds(channelIds, removedList, data, datas);
            // The merged id array sets the item order. filterItemsByChannelArray rebuilds the
            // items in that order unless both arrays have the same length.
            Item[] orderedItems = filterItemsByChannelArray(mergedIds, datas);
            LogUploader.logDebug("updateCacheByLoadMore", "filterDuplicateItem 处理后还剩 " + (orderedItems != null ? orderedItems.length : 0) + " 条 , chlid " + this.channelUrl);
            // notValidIndex receives the positions of dropped items. The positions refer to
            // orderedItems and are reused below as positions into mergedIds.
            Item[] validDatas = filterValidItems(orderedItems, notValidIndex);
            LogUploader.logDebug("updateCacheByLoadMore", "processItems 处理后还剩 " + (validDatas != null ? validDatas.length : 0) + " 条 , chlid " + this.channelUrl);
            // The divider goes at the end of both arrays after validity filtering, so the
            // invalid-id compaction below never removes it.
            if (shouldAddDivider(direction, validDatas, channelKey, hasCachedItems)) {
                validDatas = appendDividerItem(validDatas, mergedIds, channelKey);
                mergedIds = appendDividerId(mergedIds);
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("updateCacheByLoadMore", "addDivider , chlid " + this.channelUrl);
                }
            }
            // drop the ids whose items were filtered out as invalid
            if (notValidIndex.size() > 0 && mergedIds.length - notValidIndex.size() > 0) {
                // The loop assumes notValidIndex holds positions into mergedIds in ascending
                // order. Example: five ids with notValidIndex [1, 3] gives newIdCount 3, and the
                // loop copies ids 0, 2 and 4. When every id is invalid, the array is left as it
                // is.
                int newIdCount = mergedIds.length - notValidIndex.size();
                ChannelId[] newIds = new ChannelId[newIdCount];
                int idx = 0;
                int skipIndex = 0;
                while (idx < newIdCount) {
                    // The condition holds only when idx + skipIndex reaches the next invalid
                    // position; skipIndex then moves past that position without filling a slot.
                    if (skipIndex < notValidIndex.size() && idx + skipIndex == notValidIndex.get(skipIndex).intValue()) {
                        skipIndex++;
                        continue;
                    }
                    newIds[idx] = mergedIds[idx + skipIndex];
                    idx++;
                }
                mergedIds = newIds;
            }
            ShowTimeFormatter.formatShowTimes(new ArrayList<>(Arrays.asList(validDatas)));
            List<ChannelId> channel_id_list = new ArrayList<>(Arrays.asList(mergedIds));
            // channel_id_list is rewritten in place into the final slot order, and valid_items can
            // grow by fixed items taken from the local store. From here on both are used in place
            // of mergedIds and validDatas.
            Item[] valid_items = insertFixedPosItems(channel_id_list, validDatas, channelKey, data.getFixed_pos_list(), data.getChangeInfo());
            // The guard checks the current fixed list but the loop walks items, which was read
            // from the same data object. This loop adds each fixed id to removedList at most once.
            if (data.getFixed_pos_list() != null && removedList != null) {
                for (FixedPosItem fixedItem : items) {
                    if (fixedItem != null && !removedList.contains(fixedItem.id)) {
                        removedList.add(fixedItem.id);
                    }
                }
            }
            ChannelId[] channel_id_array = new ChannelId[channel_id_list.size()];
            channel_id_list.toArray(channel_id_array);
            // Tag values come from idMap as it stands before the cache merge below.
            applyTagColors(valid_items);
            applyCachedIds(valid_items);
            applyExpressionInfo(valid_items);
            List<Item> validLs = toItemList(valid_items);
            // With no cache yet, the page becomes the whole cache; otherwise it is merged into the
            // existing cache.
            if (this.cache == null) {
                resetCache(channel_id_array, valid_items, channelKey, data);
            } else {
                // Capacity is refreshed from remote config before removals and the merge.
                applyReserveHistoryCount();
                removeIdsFromCache(channelKey, removedList);
                PageIndex pageIndex = this.pageIndexMap.get(channelKey);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(channelKey, pageIndex);
                }
                List<ChannelId> removedIds = new ArrayList<>();
                // trimCacheOverflow only adjusts page indexes for the ids about to be pushed out.
                // updateChannelsWithCallback then does the merge, and the ids it dropped are read
                // back from removedIds.
                trimCacheOverflow(channel_id_array, direction, channelKey, false);
                this.cache.updateChannelsWithCallback(id, valid_items, direction, valid_items.length, channel_id_array, removedIds, pageIndex);
                onPreprocessItems(valid_items, data);
                // When cached items survive, each new id updates the page index one at a time;
                // otherwise the index is rebuilt from these items.
                if (hasCachedItems) {
                    for (ChannelId channelId : channel_id_array) {
                        updatePageIndex(channelId.getId(), channelKey, true);
                    }
                } else {
                    updateCacheItems(channelKey, valid_items);
                }
                List<String> removedIdList = new ArrayList<>();
                // Ids dropped by the cache are removed from idMap and appended to removedList.
                if (removedIds.size() > 0) {
                    for (ChannelId removedId : removedIds) {
                        if (removedId != null && removedId.getId() != null) {
                            this.idMap.remove(removedId.getId());
                            removedIdList.add(removedId.getId());
                        }
                    }
                }
                if (removedList != null) {
                    removedList.addAll(removedIdList);
                }
            }
            RssItemsData.StorySubChannel[] subChannel = data.getStorySubChannels();
            applyChannelFlags(valid_items);
            // The wrapper is built before the cache fields below are updated, using the same
            // values from data.
            wrapper = buildWrapperFromItems(channelKey, valid_items, removedList, direction, ChannelFetchType.FETCH_MORE, data.getIsOver(), data.getTopUnReadNum(), null, validLs, null, null, subChannel, 0, data.anchorNewsId, data.getJumpTo());
            // startIndex and endIndex carry isOver and topUnReadNum, which readDataImpl hands back
            // unchanged on later local reads.
            this.cache.startIndex = data.getIsOver();
            this.cache.endIndex = data.getTopUnReadNum();
            ((RecommendChannelIdCache) this.cache).setStorySubChannels2(subChannel);
            // Example: top 10, bottom 40, 8 new items and 45 cached ids. Direction 1 gives bottom
            // min(45, 48) = 45, and direction 0 gives top max(0, 2) = 2.
            if (needUpdateCache && getPageIndex(channelKey).indexState == 1) {
                PageIndex pageWindow = this.pageIndexMap.get(channelKey);
                if (pageWindow == null) {
                    pageWindow = new PageIndex();
                    this.pageIndexMap.put(channelKey, pageWindow);
                }
                if (direction == 1) {
                    pageWindow.bottomIndex = Math.min(this.cache.getIdCount(), pageWindow.bottomIndex + valid_items.length);
                } else {
                    pageWindow.topIndex = Math.max(0, pageWindow.topIndex - valid_items.length);
                }
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logVerbose("ChannelIndex", channelKey + " after update More  channel= " + this.channelUrl + "  top= " + pageWindow.topIndex + "  bottom= " + pageWindow.bottomIndex + "  direction= " + direction);
                }
            }
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("updateCacheByLoadMore", "will write " + (valid_items != null ? valid_items.length : 0) + " 条 , chlid " + this.channelUrl);
            }
            saveItems(false, valid_items, direction == 0, this.cache.getIdList());
            // The delegate is enabled only while the cache holds at least one id.
            setDelegateEnabled(this.cache.getIdCount() > 0);
            // Runs last, after the cache work, with the response's news list.
            processCommerceItems(data.getNewslist());
        }
        return wrapper;
    }

    /**
     * Preloads ad data for each item, but only in the channel whose url is daily_timeline and only
     * when the install is not new or the ad helper is already initialised. Any exception is
     * swallowed, so a preload failure cannot fail the fetch or refresh that calls this method.
     */
    private void processCommerceItems(Item[] items) {
        try {
            if ((!AppManifest.getInstance().queryService(IBootService.class).isNewInstall() || AmsAdJumpUtil.INSTANCE.isInitialized()) && this.channelUrl.equals("daily_timeline") && items != null) {
                for (Item item : items) {
                    AmsAdJumpUtil.INSTANCE.preloadItemAd(AppGlobals.getApplication(), item);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the items whose id appears in the list, in the items' own order rather than the
     * list's, and skips null ids and null items. Example: list [b, a] with items [a, c, b] gives
     * [a, b].
     */
    private Item[] filterItemsByChannelList(List<ChannelId> ls, Item[] ls2) {
        ArrayList<Item> idList = new ArrayList<>();
        HashMap<String, ChannelId> ids = new HashMap<>();
        for (ChannelId id : ls) {
            if (id != null) {
                ids.put(id.getId(), id);
            }
        }
        for (Item table : ls2) {
            if (table != null && ids.containsKey(table.getId())) {
                idList.add(table);
            }
        }
        return idList.toArray(new Item[idList.size()]);
    }

    /**
     * Reads size ids from the cache starting at position id, forward when up is true, and loads
     * their items from the local store. Ids the store reports as stale are purged from the cache,
     * idMap and the store. Both outcomes return FROM_LOCAL with the cache's stored isOver, unread
     * count and publisher; an empty read returns null items and no ids to remove.
     */
    @Override
    protected ChannelListResultWrapper readDataImpl(int id, boolean up, int size, ArrayList<String> ids, ChannelFetchType channelFetchType, boolean needUpdateCache, String channelKey) {
        List<String> staleIds = new ArrayList<>();
        // queryChannelIds reads size entries from position id, in the direction given by up.
        List<ChannelId> ids2 = this.cache.queryChannelIds(id, size, up);
        List<Item> items2 = this.localStore.getItems(ids2, this.channelUrl, staleIds, up ? id : Integer.MAX_VALUE);
        LogUploader.logDebug("channel_list", "cacheManger " + getChannelServerId(this.channel) + "  do read cache startIndex " + id + " count " + size + " needUpdateIndex " + needUpdateCache + " tag " + channelKey + " channelFetchType " + (channelFetchType == null ? " null " : channelFetchType.name()) + " isForward " + up + " idList length " + ids2.size() + " resultList size " + items2.size());
        if (staleIds.size() > 0) {
            for (String staleId : staleIds) {
                if (staleId != null) {
                    this.cache.removeId(staleId);
                    this.idMap.remove(staleId);
                    this.localStore.deleteItem(staleId, this.channelUrl);
                }
            }
        }
        // a lone divider item is not worth showing
        if (items2.size() == 1) {
            Item item = items2.get(0);
            // Type 19 is the type that appendDividerItem gives the divider. The lone divider is
            // deleted from the cache, idMap and the store, so the next read does not find it
            // again.
            if (item != null && "19".equals(item.getArticletype())) {
                this.cache.removeId(item.getId());
                this.idMap.remove(item.getId());
                this.localStore.deleteItem(item.getId(), this.channelUrl);
                items2.clear();
            }
        }
        int fetchFlag;
        int isOver;
        int topUnReadNum;
        ChannelListResultWrapper.DataFrom dataFrom;
        List<String> idsToRemove;
        Publisher publisher;
        if (items2.size() > 0) {
            setCurrentChlid(items2.toArray(new Item[0]));
            // Example: reading 10 items upward from position 20 with 25 cached ids sets bottom to
            // min(25, 30) = 25. Reading downward from 20 sets top to max(0, 10) = 10.
            if (needUpdateCache && getPageIndex(channelKey).indexState == 1) {
                PageIndex pageIndex = this.pageIndexMap.get(channelKey);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(channelKey, pageIndex);
                }
                if (up) {
                    pageIndex.bottomIndex = Math.min(this.cache.getIdCount(), id + items2.size());
                } else {
                    pageIndex.topIndex = Math.max(0, id - items2.size());
                }
                LogUploader.logVerbose("channel_list", "cacheManger hit " + channelKey + " after read channel= " + this.channelUrl + "  top= " + pageIndex.topIndex + "  bottom= " + pageIndex.bottomIndex + "  direction= " + (up ? " UP_PULL " : "DOWN_PULL"));
            }
            dataFrom = ChannelListResultWrapper.DataFrom.FROM_LOCAL;
            fetchFlag = boolToInt(up);
            isOver = this.cache.startIndex;
            topUnReadNum = this.cache.endIndex;
            publisher = this.cache.publisher;
            idsToRemove = ids;
        } else {
            dataFrom = ChannelListResultWrapper.DataFrom.FROM_LOCAL;
            fetchFlag = boolToInt(up);
            isOver = this.cache.startIndex;
            topUnReadNum = this.cache.endIndex;
            publisher = this.cache.publisher;
            idsToRemove = null;
            items2 = null;
        }
        return buildResultWrapper(dataFrom, idsToRemove, items2, channelFetchType, fetchFlag, isOver, topUnReadNum, publisher);
    }

    /**
     * Builds a wrapper from the given values plus the story sub channels stored on the cache, so
     * the cache must be a RecommendChannelIdCache.
     */
    protected ChannelListResultWrapper buildResultWrapper(ChannelListResultWrapper.DataFrom from, List<String> newIds, List<Item> items, ChannelFetchType channelFetchType, int fetchFlag, int isOver, int topUnreadNum, Publisher publisher) {
        ChannelListResultWrapper wrapper = ChannelListResultWrapper.getInstance(from, channelFetchType, fetchFlag);
        wrapper.addIdsToRemove(newIds);
        wrapper.addResultList(items);
        wrapper.isOver = isOver;
        wrapper.topUnreadNum = topUnreadNum;
        wrapper.publisher = publisher;
        wrapper.mStorySubChannels = ((RecommendChannelIdCache) this.cache).getStorySubChannels2();
        return wrapper;
    }

    /**
     * Replaces the channel contents with a full refresh while holding this object's lock. idMap is
     * cleared before any ids are built, no removed ids are collected, and the wrapper always gets
     * an empty list and FETCH_ALL. The cache is either built fresh or given the new ids through
     * updateChannels. On an existing cache, items are saved and onItemsReady runs only when
     * updateChannels reports a change or the server asks to clear history.
     */
    @Override
    public ChannelListResultWrapper onNetworkResult(ChannelId[] channel_id_array, Item[] datas, RssChangeInfo changeInfo, String channelKey, ListItemData data, boolean needUpdateCache) {
        ChannelListResultWrapper wrapper;
        synchronized (this) {
            // The cast requires this path to be called with RssItemsByRefresh data.
            RssItemsByRefresh data2 = (RssItemsByRefresh) data;
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logVerbose("testChannelload", "updateCacheByRefresh url= " + this.channelUrl + " startLoadTime=" + System.currentTimeMillis());
            }
            loadIfNeeded(channelKey);
            logItems(datas);
            setCurrentChlid(datas);
            if (DeviceUtils2.isDebuggable()) {
                ChannelDuplicateFilter.getInstance().clearSeen();
                ChannelDuplicateFilter.getInstance().submitCheck(datas, this.channel.getServerId());
            }
            this.idMap.clear();
            if (ConfigPrefs.isHideTop()) {
                data2.setFixed_pos_list(null);
            }
            unfoldSpecialItems(datas);
            ChannelId[] channel_id_array3 = buildIdsFromItems(datas, changeInfo, data2.getFixed_pos_list());
            ArrayList<Integer> notValidIndex = new ArrayList<>();
            ChannelId[] channel_id_array2 = mergeIds(channel_id_array3, null, data2, datas);
            // Same steps as the load-more path but without removals or a divider: items are
            // ordered by the merged ids, then invalid ones are dropped and their positions
            // recorded.
            Item[] valid_items_array = filterValidItems(filterItemsByChannelArray(channel_id_array2, datas), notValidIndex);
            // drop the ids whose items were filtered out as invalid
            if (notValidIndex.size() > 0 && channel_id_array2.length - notValidIndex.size() > 0) {
                int newIdCount = channel_id_array2.length - notValidIndex.size();
                ChannelId[] newIds = new ChannelId[newIdCount];
                int idx = 0;
                int skipIndex = 0;
                while (idx < newIdCount) {
                    // Same compaction as in fetchListData; the positions refer to the filtered
                    // item array.
                    if (skipIndex < notValidIndex.size() && idx + skipIndex == notValidIndex.get(skipIndex).intValue()) {
                        skipIndex++;
                        continue;
                    }
                    newIds[idx] = channel_id_array2[idx + skipIndex];
                    idx++;
                }
                channel_id_array2 = newIds;
            }
            List<ChannelId> channel_id_list = new ArrayList<>(Arrays.asList(channel_id_array2));
            ShowTimeFormatter.formatShowTimes(new ArrayList<>(Arrays.asList(valid_items_array)));
            Item[] valid_items2 = insertFixedPosItems(channel_id_list, valid_items_array, channelKey, data2.getFixed_pos_list(), data2.getChangeInfo());
            int idCount = channel_id_list.size();
            ChannelId[] channel_id_array5 = new ChannelId[idCount];
            channel_id_list.toArray(channel_id_array5);
            applyTagColors(valid_items2);
            applyCachedIds(valid_items2);
            applyExpressionInfo(valid_items2);
            List<Item> validLs = toItemList(valid_items2);
            RssItemsData.StorySubChannel[] subChannel = data2.getStorySubChannels();
            applyChannelFlags(valid_items2);
            // Unlike fetchListData, ads are preloaded from the final items, before the cache is
            // touched.
            processCommerceItems(valid_items2);
            if (this.cache == null) {
                // A fresh cache always saves the items and resets the page index when flagged,
                // without calling onPreprocessItems or onItemsReady.
                resetCache(channel_id_array5, valid_items2, channelKey, data);
                this.cache.startIndex = data2.getIsOver();
                this.cache.endIndex = data2.getTopUnReadNum();
                ((RecommendChannelIdCache) this.cache).setStorySubChannels2(subChannel);
                if (needUpdateCache && getPageIndex(channelKey).indexState == 1) {
                    resetIndex(channelKey);
                    updateIndex(channelKey, valid_items2);
                }
                saveItems(true, valid_items2, true);
                setDelegateEnabled(this.cache.getIdCount() > 0);
                wrapper = buildWrapperFromItems(channelKey, valid_items2, new ArrayList<String>(), 0, ChannelFetchType.FETCH_ALL, data2.getIsOver(), data2.getTopUnReadNum(), data2.getPublisher(), validLs, null, null, subChannel, 0, data2.getJumpTo());
            } else {
                this.cache.startIndex = data2.getIsOver();
                this.cache.endIndex = data2.getTopUnReadNum();
                ((RecommendChannelIdCache) this.cache).setStorySubChannels2(subChannel);
                onPreprocessItems(valid_items2, data);
                // updateChannels gets the new ids starting from position 0. When it returns false
                // and history is not being cleared, items are not saved and the index is left as
                // it was, but the wrapper still carries the new items.
                if (this.cache.updateChannels(0, null, idCount, idCount, channel_id_array5) || data.getClearChannelHistory() == 1) {
                    onItemsReady(valid_items2, data);
                    if (needUpdateCache && getPageIndex(channelKey).indexState == 1) {
                        updateCacheItems(channelKey, valid_items2);
                    }
                    if (DeviceUtils2.isDebuggable()) {
                        LogUploader.logDebug("updateCacheByRefresh", "will write " + (valid_items2 != null ? valid_items2.length : 0) + " 条 , chlid " + this.channelUrl);
                    }
                    saveItems(true, valid_items2, true);
                }
                setDelegateEnabled(this.cache.getIdCount() > 0);
                wrapper = buildWrapperFromItems(channelKey, valid_items2, new ArrayList<String>(), 0, ChannelFetchType.FETCH_ALL, data2.getIsOver(), data2.getTopUnReadNum(), data2.getPublisher(), validLs, null, null, subChannel, 0, data2.getJumpTo());
            }
        }
        return wrapper;
    }

    /**
     * Installs a restored cache parcel. With no cache, a new RecommendChannelIdCache is created;
     * otherwise the parcel first goes through mergeWithFirstParcel. The channel flag is then added
     * and set, storage is cleared through the main service, and a parcel of type 2 posts a
     * TitlePositionEvent with the resulting id count.
     */
    @Override
    protected void applyParcel(ChannelIdCache.CacheParcel parcel, String channelKey) {
        if (this.cache == null) {
            this.cache = new RecommendChannelIdCache();
        } else {
            mergeWithFirstParcel(parcel);
        }
        this.cache.setParcel(parcel);
        FlagCache.getInstance().addFlag(this.channelUrl);
        FlagCache.getInstance().setFlag(this.channelUrl, true);
        AppManifest.getInstance().queryService(IMainService.class).clearStorage();
        if (parcel.getType() == 2) {
            EventBus.getInstance().post(new TitlePositionEvent(getChannelServerId(this.channel), this.cache.getIdCount()));
        }
    }

    /**
     * Each id first updates the page index, even when there is no cache, and is then removed from
     * the cache and the local store when a cache exists. A null or empty list does nothing.
     */
    protected void removeIdsFromCache(String channelKey, List<String> removedIds) {
        if (removedIds != null && removedIds.size() > 0) {
            for (String idToRemove : removedIds) {
                updatePageIndex(idToRemove, channelKey, false);
                if (this.cache != null) {
                    this.cache.removeId(idToRemove);
                    this.localStore.deleteItem(idToRemove, this.channelUrl);
                }
            }
        }
    }

    /**
     * Runs before new ids are added, so page indexes account for the ids the cache will push out.
     * needUpdateCache is passed through to updatePageIndex, and an overflow of zero or less does
     * nothing.
     */
    public void trimCacheOverflow(ChannelId[] channel_id_array, int direction, String channelKey, boolean needUpdateCache) {
        // Example: with 30 incoming ids, 190 cached and a capacity of 200, overflow is 20.
        // Direction 0 then takes the 20 ids starting at position 170, and any other direction
        // takes the first 20. Only the page index is adjusted here; the ids are not removed.
        int overflow = (channel_id_array.length + this.cache.getIdCount()) - ChannelIdCache.defaultCapacity;
        if (overflow > 0) {
            List<ChannelId> removedIds = new ArrayList<>();
            int start = direction == 0 ? Math.max(0, this.cache.getIdCount() - overflow) : 0;
            removedIds.addAll(this.cache.queryChannelIds(start, overflow, true));
            for (ChannelId removedId : removedIds) {
                if (removedId != null) {
                    updatePageIndex(removedId.getId(), channelKey, needUpdateCache);
                }
            }
        }
    }

    /**
     * Builds a new cache from the given ids and items, applies the timeline capacity, resets this
     * key's page index and then sets its bottom to the cache's id count. data is not used.
     */
    protected void resetCache(ChannelId[] channel_id_array, Item[] valid_items_array, String channelKey, ListItemData data) {
        this.cache = new RecommendChannelIdCache(channel_id_array, valid_items_array);
        applyReserveHistoryCount();
        resetIndex(channelKey);
        PageIndex pageIndex = this.pageIndexMap.get(channelKey);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            this.pageIndexMap.put(channelKey, pageIndex);
        }
        pageIndex.bottomIndex = this.cache.getIdCount();
    }

    /**
     * Replaces in place each item of type 200 or 201 that wraps exactly one special item with that
     * inner item. Other items, and null or empty arrays, are left alone.
     */
    protected void unfoldSpecialItems(Item[] datas) {
        if (datas != null && datas.length != 0) {
            for (int i = 0; i < datas.length; i++) {
                if (("200".equals(datas[i].getArticletype()) || "201".equals(datas[i].getArticletype())) && datas[i].getSpecialListItems().length == 1) {
                    datas[i] = datas[i].getSpecialListItems()[0];
                }
            }
        }
    }

    /**
     * Hook called before the merged items are applied; empty here.
     */
    protected void onPreprocessItems(Item[] valid_items_array, ListItemData data) {
    }

    /**
     * Always false here, so this class on its own never adds a divider.
     */
    protected boolean shouldAddDivider(int direction, Item[] items, String channelKey, boolean needUpdateCache) {
        return false;
    }

    /**
     * The cache counts as valid only when both flags are true.
     */
    @Override
    protected boolean isCacheValid(boolean forGdpr, boolean gdprValid) {
        return forGdpr && gdprValid;
    }

    /**
     * Appends an id of divider_id and registers it in idMap under dividerItem's id. dividerItem
     * must already exist; otherwise the exception is caught and the array is returned unchanged.
     */
    protected ChannelId[] appendDividerId(ChannelId[] datas) {
        try {
            ChannelId newChannelId = new ChannelId();
            newChannelId.setId("divider_id");
            ChannelId[] newDatas = new ChannelId[(datas.length + 1)];
            System.arraycopy(datas, 0, newDatas, 0, datas.length);
            newDatas[newDatas.length - 1] = newChannelId;
            this.idMap.put(this.dividerItem.getId(), newChannelId);
            return newDatas;
        } catch (Exception e) {
            e.printStackTrace();
            return datas;
        }
    }

    /**
     * Moves fixed-position items into their slots and rewrites channel_id_list to match the
     * returned array. A fixed item comes from this response or else from the local store, is
     * removed from the cache's ids and claims its fixed_pos. A later fixed item with the same
     * position pushes the earlier one into extraFixed. With no fixed list, the input is returned
     * unchanged.
     */
    protected Item[] insertFixedPosItems(List<ChannelId> channel_id_list, Item[] valid_items_array, String channelKey, FixedPosItem[] fixed_pos_list, RssChangeInfo changeInfo) {
        if (fixed_pos_list == null || fixed_pos_list.length == 0) {
            return valid_items_array;
        }
        if (DeviceUtils2.isDebuggable()) {
            HashMap<String, Integer> items = new HashMap<>();
            int itemCount = 0;
            for (FixedPosItem item : fixed_pos_list) {
                if (item != null) {
                    items.put(itemCount + ": id is " + item.id, item.fixed_pos);
                    itemCount++;
                }
            }
            LogUploader.logDebug("频道请求记录", "FixPosition = " + JSON.toJSONString(items) + " " + this.channelUrl);
        }
        // When the sizes differ, the items are first reduced to those whose ids are in the list.
        if (channel_id_list.size() != valid_items_array.length) {
            valid_items_array = filterItemsByChannelList(channel_id_list, valid_items_array);
        }
        List<String> dislikeList = new ArrayList<>();
        if (changeInfo != null) {
            // Items whose ids are in this list get their dislike trigger set to 1 below.
            dislikeList = changeInfo.getNoDislikelist();
        }
        HashMap<String, ChannelId> channelIdMaps = new HashMap<>();
        LinkedHashMap<String, Item> itemMaps = new LinkedHashMap<>();
        HashMap<Integer, FixedPosItem> idxItemMaps = new HashMap<>();
        List<FixedPosItem> extraFixed = new ArrayList<>();
        for (ChannelId channelId : channel_id_list) {
            if (channelId != null) {
                channelIdMaps.put(channelId.getId(), channelId);
            }
        }
        for (Item item2 : valid_items_array) {
            if (item2 != null) {
                itemMaps.put(item2.getId(), item2);
            }
        }
        int originLen = valid_items_array.length;
        for (FixedPosItem fixedPosItem : fixed_pos_list) {
            Item item3 = null;
            if (itemMaps.containsKey(fixedPosItem.id)) {
                item3 = itemMaps.remove(fixedPosItem.id);
                // Removing by a new ChannelId works only if ChannelId equality compares ids. The
                // fixed id must leave the unfixed order so that it is not placed twice.
                channel_id_list.remove(new ChannelId(fixedPosItem.id));
            }
            // a fixed item missing from this response is taken from the local store
            if (item3 == null) {
                item3 = this.localStore.getItem(fixedPosItem.id, this.channelUrl);
                if (item3 != null) {
                    channel_id_list.remove(new ChannelId(fixedPosItem.id));
                    originLen++;
                }
            }
            if (item3 != null) {
                fixedPosItem.mItem = item3;
                if (this.cache != null) {
                    this.cache.removeId(fixedPosItem.id);
                }
                // Example: fixed items p and then q, both at position 2, leave q in slot 2 and
                // push p into extraFixed.
                FixedPosItem displaced = idxItemMaps.put(fixedPosItem.fixed_pos, fixedPosItem);
                if (displaced != null) {
                    extraFixed.add(displaced);
                }
            }
        }
        // Slots are filled from 0: a slot named by a fixed_pos takes its fixed item, and every
        // other slot takes the next unfixed id in order, or a fixed item left without a slot once
        // those run out. Example: ids [a, b, c, d] with c fixed at
        // 0 gives [c, a, b, d]. If x is fixed at 1 and comes only from the store, originLen
        // becomes 5 and the result is [a, x, b, c, d].
        Item[] result = new Item[originLen];
        List<ChannelId> unfixedIds = new ArrayList<>();
        unfixedIds.addAll(channel_id_list);
        channel_id_list.clear();
        int unfixIdx = 0;
        for (int i = 0; i < originLen; i++) {
            if (idxItemMaps.containsKey(i)) {
                result[i] = idxItemMaps.remove(Integer.valueOf(i)).mItem;
                channel_id_list.add(buildIdsFromItems(new Item[]{result[i]}, changeInfo, fixed_pos_list)[0]);
            } else if (unfixIdx >= 0 && unfixIdx < unfixedIds.size()) {
                String id = unfixedIds.get(unfixIdx).getId();
                result[i] = itemMaps.get(id);
                channel_id_list.add(channelIdMaps.get(id));
                unfixIdx++;
            } else if (!extraFixed.isEmpty() || !idxItemMaps.isEmpty()) {
                result[i] = (!extraFixed.isEmpty() ? extraFixed.remove(0) : idxItemMaps.remove(Collections.max(idxItemMaps.keySet()))).mItem;
                channel_id_list.add(buildIdsFromItems(new Item[]{result[i]}, changeInfo, fixed_pos_list)[0]);
            }
            if (dislikeList.size() > 0 && result[i] != null && dislikeList.contains(result[i].getId())) {
                result[i].setIsShowDislikeTrigger("1");
            }
        }
        return result;
    }

    /**
     * Returns the items in id order, dropping ids that have no item. Arrays of equal length are
     * taken as already matching and returned as they are. Example: ids [a, b, c] with items [c, a]
     * gives [a, c].
     */
    protected Item[] filterItemsByChannelArray(ChannelId[] channelIds, Item[] items) {
        if (channelIds == null || items == null || channelIds.length == items.length) {
            return items;
        }
        HashMap<String, Item> itemMap = new HashMap<>();
        for (Item item : items) {
            if (item != null) {
                itemMap.put(item.getId(), item);
            }
        }
        List<Item> tmp = new ArrayList<>();
        for (ChannelId id : channelIds) {
            if (id != null && itemMap.containsKey(id.getId())) {
                tmp.add(itemMap.get(id.getId()));
            }
        }
        Item[] items2 = new Item[tmp.size()];
        tmp.toArray(items2);
        return items2;
    }

    @Override
    protected Item[] filterValidItems(Item[] items, ArrayList<Integer> notValid) {
        return super.filterValidItems(items, notValid);
    }

    /**
     * Creates the shared divider on first use, drops its id through removeIdFromMap and appends it
     * at the end. A null array is caught and returned as it is.
     */
    protected Item[] appendDividerItem(Item[] datas, ChannelId[] channelIds, String channelKey) {
        if (this.dividerItem == null) {
            this.dividerItem = new Item();
            this.dividerItem.setArticletype("19");
            this.dividerItem.setId("divider_id");
        }
        try {
            removeIdFromMap(this.dividerItem.getId(), channelKey, false);
            Item[] newDatas = new Item[(datas.length + 1)];
            System.arraycopy(datas, 0, newDatas, 0, datas.length);
            newDatas[newDatas.length - 1] = this.dividerItem;
            return newDatas;
        } catch (Exception e) {
            e.printStackTrace();
            return datas;
        }
    }

    /**
     * Rebuilds the page index for tag from scratch using the given items.
     */
    protected void updateCacheItems(String tag, Item[] items) {
        resetIndex(tag);
        updateIndex(tag, items);
    }

    /**
     * Copies tag colour and content from each item's ChannelId in idMap, under idMap's lock. Items
     * without one get empty strings, so tags from an earlier response do not carry over.
     */
    protected void applyTagColors(Item[] newItems) {
        if (newItems != null) {
            synchronized (this.idMap) {
                for (Item item : newItems) {
                    if (item != null) {
                        ChannelId channelId = this.idMap.get(item.getId());
                        if (channelId != null) {
                            item.tag_title_color = channelId.tag_color;
                            item.tag_title_content = channelId.tag_content;
                        } else {
                            item.setTag_title_color("");
                            item.setTag_title_content("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook called after a refresh changes the cache; empty here.
     */
    protected void onItemsReady(Item[] items, ListItemData data) {
    }

    @Override
    protected boolean hasEnoughItems(int count) {
        return true;
    }

    @Override
    protected boolean isDisliked(Item item) {
        // True for items whose id is in dislikedIds; filterValidItems drops those.
        return item != null && this.dislikedIds != null && this.dislikedIds.contains(item.getId());
    }

    /**
     * For timeline channels, a remote reserve count of zero or more replaces the cache capacity,
     * while a negative value keeps the current one. The cache must already exist.
     */
    protected void applyReserveHistoryCount() {
        if (ChannelTypeChecks.isTimeLine(this.channel)) {
            int reserveCount = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getReserveTLHistoryCount();
            if (reserveCount >= 0) {
                this.cache.capacity = reserveCount;
            }
        }
    }
}
