/*
 * Channel cache that keeps its ids in a LiveChannelIdCache and decorates results with live top
 * tags and forecast info. Server data enters through buildFromServer, a full refresh of the first
 * page, or through fetchFromNet, a load-more page. Both run under the instance lock and call
 * loadIfNeeded first. They then enrich the items, merge them into idCache, recompute the per-key
 * PageIndex on refresh in mode 1, save the items, and call setFetchPaused with whether idCache
 * still reports ids. fetchRemote later serves pages back out of idCache and cacheStore.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.bixin.model.ItemMerger;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.LiveChannelIdCache;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.model.pojo.rss.RssSpecializeListInfo;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道中以直播为例的数据加载者
 */
public class LocalChannelLoader extends BaseChannelCache {

    public LocalChannelLoader(String fileNameKey, Channel channel, String channelId) {
        super(fileNameKey, channel, channelId);
    }

    /**
     * idCache is created here if it is still null, because a disk parcel can arrive before any
     * server data. setParcel must run after that creation. Expired ids are pruned only once the
     * parcel is installed.
     */
    @Override
    protected void onCacheParcelLoaded(ChannelIdCache.CacheParcel cacheParcel, String channelKey) {
        if (null == idCache) {
            idCache = new LiveChannelIdCache();
        }
        idCache.setParcel(cacheParcel);
        removeExpiredIds(channelKey);
    }

    /**
     * Reads locally rather than over the network. Ids come from idCache.queryChannelIds and items
     * from cacheStore.loadItems, which may put the ids it drops into deletedIds.
     */
    @Override
    protected ChannelListResultWrapper fetchRemote(int index, boolean isUpScroll, int length, ArrayList<String> removedIds,
                                                   ChannelFetchType fetchType, boolean changeIndex, String channelKey) {
        List<ChannelId> ids = idCache.queryChannelIds(index, length, true);
        List<String> deletedIds = new ArrayList<>();
        List<Item> items = cacheStore.loadItems(ids, channelId, deletedIds, index);
        ChannelListResultWrapper result = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_LOCAL,
                fetchType, boolToInt(isUpScroll));
        // 如果没有删除项的情况，以这个方式建立
        if (deletedIds.size() == 0) {
            result.addResultList(items);
            attachLiveData(result);
            if (changeIndex) {
                // PageIndex entries are created on demand per channel key, so the first indexed
                // read for a key starts from a fresh PageIndex.
                PageIndex pageIndex = pageIndexMap.get(channelKey);
                if (null == pageIndex) {
                    pageIndex = new PageIndex();
                    pageIndexMap.put(channelKey, pageIndex);
                }
                // Only the edge on the side being read moves. An up scroll reading 10 items from
                // index 40 sets bottomIndex to 50, while a down pull of 10 from index 40 sets
                // topIndex to 30.
                if (isUpScroll) {
                    pageIndex.bottomIndex = index + items.size();
                } else {
                    pageIndex.topIndex = index - items.size();
                }
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.verbose("ChannelIndex", channelKey + " after read channel= " + channelId + "  top= " + pageIndex.topIndex + "  bottom= " + pageIndex.bottomIndex +
                            "  direction= " + (isUpScroll ? "UP_PULL" : "DOWN_PULL"));
                }
            }
        } else {
            // When any id was dropped, the result carries just those ids. It gets no items, no
            // live data and no PageIndex update.
            result.ids = deletedIds;
        }
        return result;
    }

    @Override
    protected void onResultReady(ChannelListResultWrapper result) {
        attachLiveData(result);
    }

    /**
     * True whenever length is strictly below ChannelIdCache.defaultCapacity; a length equal to the
     * capacity gives false.
     */
    @Override
    protected boolean isPageFull(int length) {
        return length < ChannelIdCache.defaultCapacity;
    }

    @Override
    protected boolean shouldFetch(boolean isCacheLoadSuccess, boolean isCacheExist) {
        // Only whether the cache exists decides; whether the disk load succeeded is ignored.
        return isCacheExist;
    }

    /**
     * Handles a load-more response. Items get id info, are filtered with no position list, get
     * their counts filled and specialize tags set, and are merged and saved. Channel and
     * expression info are applied only after that save.
     */
    @Override
    public ChannelListResultWrapper fetchFromNet(int cid, int attachCount, RssItemsByLoadMore rssItemsByLoadMore,
                                                 int pullDirection, List<String> deletedItems, String channelKey, boolean isRefresh) {
        synchronized (this) {
            loadIfNeeded(channelKey);
            RssChangeInfo changeInfo = rssItemsByLoadMore.getChangeInfo();
            Item[] actualItems = rssItemsByLoadMore.getNewslist();
            logItems(actualItems);
            applyChannelIdInfo(actualItems);
            actualItems = filterItems(actualItems, null);
            fillItemCounts(actualItems);
            applySpecializeInfo(changeInfo, actualItems);
            // With no idCache, nothing is merged, indexed, saved or removed, but items are still
            // returned. The merge count is max(attachCount, items.length), so an attachCount of 5
            // with 12 items gives 12.
            if (null != idCache) {
                // 保存拉取下来的数据
                idCache.updateChannelsWithCallback(cid, actualItems, Math.max(attachCount, actualItems.length), 20, null, new ArrayList<>(), null);
                if (isRefresh) {
                    // 需要更新索引
                    PageIndex pageIndex = getPageIndex(channelKey);
                    // Only PageIndex mode 1 tracks positions on refresh; other modes leave the
                    // index unchanged.
                    if (pageIndex.mode == 1) {
                        updateIndexByRefresh(channelKey, actualItems);
                    }
                }
                saveItems(false, actualItems, false);
            }
            applyChannel(actualItems);
            applyExpressionInfo(actualItems);
            // The result is built before the removal loop below, so server deletions reach idCache
            // only after the result exists.
            ChannelListResultWrapper result = buildRefreshResult(channelKey, actualItems, deletedItems,
                    1, ChannelFetchType.FETCH_MORE, rssItemsByLoadMore.isOver,
                    0, null, null, null, null, null, 0, rssItemsByLoadMore.getJumpTo());

            // 删除要求服务端删除的数据
            if (null != deletedItems) {
                for (String id : deletedItems) {
                    if (null != idCache) {
                        idCache.removeId(id);
                    }
                }
            }
            // With no idCache, setFetchPaused is called with false.
            setFetchPaused(null != idCache && idCache.getIdCount2() > 0);
            return result;
        }
    }

    /**
     * 表态信息
     */
    protected void applyCommentInfo(ChannelId[] ids, RssChangeInfo changeInfo) {
        if (null == ids || null == changeInfo) {
            return;
        }

        // Only comment entries with a non-empty reply_content or a non-null vexpr are indexed by
        // id. A later entry with the same id replaces the earlier one.
        Map<Object, RssCommentListInfo> cmmentListInfoMap = new HashMap<>();
        for (RssCommentListInfo rssCommentListInfo : changeInfo.getCommentList()) {
            if (null != rssCommentListInfo
                    && (null != rssCommentListInfo.getComment() && null != rssCommentListInfo.getComment().getReply_content() && rssCommentListInfo.getComment().getReply_content().length() > 0
                    || null != rssCommentListInfo.getVexpr())) {
                cmmentListInfoMap.put(rssCommentListInfo.getId(), rssCommentListInfo);
            }
        }

        // Every non-null id is merged with changeInfo, but expression info is set only on ids that
        // have an indexed comment entry.
        for (ChannelId channelId : ids) {
            if (null != channelId) {
                ItemMerger.mergeChannel(channelId, changeInfo);
                if (null != cmmentListInfoMap.get(channelId.getId())) {
                    channelId.setExpressionInfo(cmmentListInfoMap.get(channelId.getId()).getVexpr());
                    channelId.setExpressionInfo2(cmmentListInfoMap.get(channelId.getId()).getVexpr2());
                }
            }
        }
    }

    /**
     * Handles a full refresh from the server. Every id is stamped with the current time and given
     * comment info, and the ids are rebuilt. Items are then filtered while the removed positions
     * are recorded, and the ids are compacted so they stay aligned with the items that remain.
     */
    @Override
    public ChannelListResultWrapper buildFromServer(ChannelId[] ids, Item[] items, RssChangeInfo changeInfo,
                                                    String channelKey, ListItemData data, boolean isRefresh) {
        synchronized (this) {
            loadIfNeeded(channelKey);
            logItems(items);
            ArrayList<Integer> deletedPos = new ArrayList<>();
            idMap.clear();
            for (ChannelId cid : ids) {
                if (null != cid) {
                    cid.setTimestamp(System.currentTimeMillis());
                }
            }
            // 表态信息
            applyCommentInfo(ids, changeInfo);
            ids = buildChannelIds(ids, null, null, null);
            // 即刻信息
            applyChannelIdInfo(items);
            items = filterItems(items, deletedPos);
            // 应该优先过滤，记录ID，然后修改id实际数量
            if (deletedPos.size() > 0 && ids.length - deletedPos.size() > 0) {
                ChannelId[] newIds = new ChannelId[ids.length - deletedPos.size()];
                int n = 0;
                for (int i = 0; i < newIds.length; i++) {
                    // Example: 5 ids with deletedPos [1,3] give 3 slots. i=0 copies ids[0]; at
                    // i=1, n becomes 1 and ids[2] is copied; at i=2, i+n is 3, so n becomes 2 and
                    // ids[4] is copied.
                    while (n < deletedPos.size() && i + n == deletedPos.get(n)) {
                        n++;
                    }
                    newIds[i] = ids[i + n];
                }
                ids = newIds;
            }
            fillItemCounts(items);
            // 特色信息
            applySpecializeInfo(changeInfo, items);
            applyExpressionInfo(items);

            // Every id counts as new when no cache exists yet. Otherwise countNewIds runs before
            // mergeItems, so it compares against the ids held before this refresh.
            int newCount = ids.length; //默认是全部新数据
            if (null == idCache) {
                // The first page holds at most 20 items, so 35 server items give 20 and 8 items
                // give 8.
                idCache = new LiveChannelIdCache(ids, items, Math.min(20, items.length));
            } else {
                newCount = countNewIds(ids);
                //更新一次只可能是第一页
                idCache.mergeItems(0, items, Math.min(20, items.length), 20, ids);
            }
            LiveTopTag[] liveTopTags = null;
            CyItemsByRefresh.ForecastInfo forecastInfo = null;
            int isOver = 0;
            // Live top tags and forecast info are stored in idCache and passed to the result only
            // when data is a CyItemsByRefresh; otherwise both stay null.
            if (data instanceof CyItemsByRefresh) {
                // 存储顶部红点信息
                liveTopTags = ((CyItemsByRefresh) data).getLiveTopTags();
                ((LiveChannelIdCache) idCache).setLiveTopTags2(liveTopTags);
                // 存储直播预告信息
                forecastInfo = new CyItemsByRefresh.ForecastInfo(
                        ((CyItemsByRefresh) data).getForecast(),
                        ((CyItemsByRefresh) data).forecast_forbid
                );
                ((LiveChannelIdCache) idCache).setForecastInfo(forecastInfo);
            }
            // isOver stays 0 unless data is an RssItemsData.
            if (data instanceof RssItemsData) {
                RssItemsData rssItemsData = (RssItemsData) data;
                isOver = rssItemsData.isOver;
            }
            applyChannel(items);
            // 构建数据
            List<String> deletedIds = new ArrayList<>();
            ChannelListResultWrapper result = buildRefreshResult(channelKey, items, deletedIds,
                    1, ChannelFetchType.FETCH_ALL, isOver, 0, null, null, liveTopTags, forecastInfo, null,
                    newCount, data.getJumpTo());
            if (isRefresh) {
                PageIndex pageIndex = getPageIndex(channelKey);
                // In mode 1 the index is reset first and then recomputed from the new items, so
                // positions from before the refresh do not survive.
                if (pageIndex.mode == 1) {
                    resetIndex(channelKey);
                    updateIndexByRefresh(channelKey, items);
                }
            }
            saveItems(true, items, true);
            // idCache cannot be null here, since it was created above when missing.
            setFetchPaused(idCache.getIdCount2() > 0);
            return result;
        }
    }

    /**
     * Sets the tag title color and content on items whose id matches a specialize entry with a
     * non-empty id. It returns early on any null input, idMap included, and holds idMap's monitor
     * while it writes to the items.
     */
    private void applySpecializeInfo(RssChangeInfo changeInfo, Item[] items) {
        if (null == changeInfo || null == idMap || null == items) {
            return;
        }

        Map<Object, RssSpecializeListInfo> specializeInfoMap = new HashMap<>();

        RssSpecializeListInfo[] infos = changeInfo.getSpecializedList();

        if (null != infos) {
            for (RssSpecializeListInfo specializeListInfo : infos) {
                if (null != specializeListInfo && null != specializeListInfo.getId() && specializeListInfo.getId().length() > 0) {
                    specializeInfoMap.put(specializeListInfo.getId(), specializeListInfo);
                }
            }
        }

        synchronized (idMap) {
            for (Item item : items) {
                if (null != item) {
                    RssSpecializeListInfo specializeListInfo = specializeInfoMap.get(item.getId());
                    if (null != specializeListInfo) {
                        if (item.getId().equals(specializeListInfo.getId())) {
                            item.setTag_title_color(specializeListInfo.getSpecialized().getColor());
                            item.setTag_title_content(specializeListInfo.getSpecialized().getTitle());
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算这次新的列表里面和旧的列表不同的id的个数
     */
    private int countNewIds(ChannelId[] newIds) {

        // Example: old ids [a,b] and new ids [b,c,c] give 2, because every new entry is checked
        // separately with ChannelId.equals and so duplicates each count.
        int newCount = 0;
        if (null == newIds || 0 == newIds.length) {
            return newCount;
        }

        // 缓存是空的 那么一定都是新的数据
        if (null == idCache) {
            newCount += newIds.length;
            return newCount;
        }

        // The lookup is a nested scan, so the cost grows with the old count times the new count. A
        // null old list makes every new id count.
        ChannelId[] oldIds = idCache.getIds2();

        for (ChannelId id : newIds) {
            boolean idExist = false;
            if (null != oldIds) {
                for (ChannelId oldId : oldIds) {
                    if (null != oldId && oldId.equals(id)) {
                        idExist = true;
                        break;
                    }
                }
            }

            // 如果id已经存在，那么这个id不算
            if (!idExist) {
                newCount += 1;
            }
        }
        return newCount;
    }

    /**
     * Does nothing when result or idCache is null. The cast requires idCache to be a
     * LiveChannelIdCache.
     */
    private void attachLiveData(ChannelListResultWrapper result) {

        if (null != result && null != idCache) {

            LiveChannelIdCache liveChannelIdCache = (LiveChannelIdCache) idCache;
            result.setLiveTopTags(liveChannelIdCache.getLiveTopTags2());
            result.setForecasts(liveChannelIdCache.getForecastInfo());
        }
    }
}
