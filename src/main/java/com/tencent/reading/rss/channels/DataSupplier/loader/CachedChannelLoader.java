/*
 * Keeps a channel's list in a ForecastChannelIdCache of ids plus locally stored items, and turns
 * network refreshes, load-more pages and local reads into ChannelListResultWrapper results. A
 * refresh in onNetworkResult stamps and merges ids, filters items and drops the ids at removed
 * positions, applies comment expressions and tags, then rewrites the cached list from index 0 and
 * saves the items. A load-more in fetchListData writes a page at a start index and then removes
 * deleted ids. readDataImpl rebuilds a page from cached ids and the local store, or returns the
 * ids still missing. Both network paths hold this instance's lock and finish by enabling the
 * delegate exactly when the cache holds ids.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.ForecastChannelIdCache;
import com.tencent.reading.log.LogUploader;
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
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CachedChannelLoader extends BaseListItemsCache {
   public CachedChannelLoader(String key, Channel channel, String url) {
      super(key, channel, url);
   }

   // Counts the ids that are not yet in the cache
   private int countNewIds(ChannelId[] ids) {
      int count;
      // Null or empty input gives 0, and no cache gives the full length. Otherwise each input id
      // is compared by equals with every cached id, so duplicates in ids each count; for example
      // {a, b, c} against cached {b, null} gives 2.
      if(ids != null && ids.length != 0) {
         if(this.cache == null) {
            count = ids.length;
         } else {
            ChannelId[] cachedIds = this.cache.getIds2();
            int length = ids.length;
            int index = 0;
            count = 0;

            while(index < length) {
               boolean found = false;
               if(cachedIds != null) {
                  int cachedLength = cachedIds.length;
                  int cachedIndex = 0;

                  while(cachedIndex < cachedLength) {
                     ChannelId cachedId = cachedIds[cachedIndex];
                     if(cachedId != null && cachedId.equals(ids[index])) {
                        found = true;
                        break;
                     }

                     ++cachedIndex;
                  }
               }

               if(!found) {
                  ++count;
               }

               ++index;
            }
         }
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * Copies the color and title of specialized entries in the change info onto items with a
    * matching id. Entries with null or empty ids are skipped, and a later entry with the same id
    * replaces an earlier one. Nothing happens if changeInfo, idMap or items is null, and idMap is
    * used here only as the lock.
    */
   private void applySpecializedTags(RssChangeInfo changeInfo, Item[] items) {
      if(changeInfo != null && this.idMap != null && items != null) {
         HashMap<String, RssSpecializeListInfo> specializedMap = new HashMap<>();
         RssSpecializeListInfo[] specializedList = changeInfo.getSpecializedList();
         if(specializedList != null) {
            for(RssSpecializeListInfo specializeInfo : specializedList) {
               if(specializeInfo != null && specializeInfo.getId() != null && specializeInfo.getId().length() > 0) {
                  specializedMap.put(specializeInfo.getId(), specializeInfo);
               }
            }
         }

         // The lock is on idMap while the given items array is changed.
         synchronized(this.idMap) {
            for(Item item : items) {
               if(item != null) {
                  RssSpecializeListInfo specializeInfo = specializedMap.get(item.getId());
                  // A match means the item id is non-null, since only non-empty ids were put in
                  // the map.
                  if(specializeInfo != null && item.getId().equals(specializeInfo.getId())) {
                     item.setTag_title_color(specializeInfo.getSpecialized().getColor());
                     item.setTag_title_content(specializeInfo.getSpecialized().getTitle());
                  }
               }
            }
         }
      }

   }

   /**
    * The casts need the cache to be a ForecastChannelIdCache, which is the type onNetworkResult
    * and applyParcel create. Without a wrapper or a cache the wrapper is left as it is.
    */
   private void applyLiveTopTags(ChannelListResultWrapper wrapper) {
      if(wrapper != null && this.cache != null) {
         wrapper.mLiveTopTag = ((ForecastChannelIdCache)this.cache).getLiveTopTags2();
         wrapper.mForecasts = ((ForecastChannelIdCache)this.cache).getForecastInfo();
      }

   }

   /**
    * Handles one load-more page under this instance's lock: items are filtered and tagged, written
    * into the cache at startIndex, saved, and wrapped as FETCH_MORE with isOver and jumpTo taken
    * from loadMore, which must be non-null. When there is no cache, the items are still tagged and
    * wrapped but nothing is stored.
    */
   @Override
   public ChannelListResultWrapper fetchListData(int startIndex, int totalCount, RssItemsByLoadMore loadMore, int pageSize, List<String> deletedIds, String key, boolean updatePageIndex) {
      ChannelListResultWrapper wrapper;
      synchronized(this) {
         this.loadIfNeeded(key);
         RssChangeInfo changeInfo = loadMore.getChangeInfo();
         Item[] newsList = loadMore.getNewslist();
         this.logItems(newsList);
         this.setCurrentChlid(newsList);
         Item[] items = this.filterValidItems(newsList, null);
         this.applyCachedIds(items);
         this.applySpecializedTags(changeInfo, items);
         if(this.cache != null) {
            // Math.max keeps the total from falling below the page just received; for example
            // totalCount 10 with 15 items gives 15.
            this.cache.updateChannelsWithCallback(startIndex, items, Math.max(totalCount, items.length), 20, null, new ArrayList(), null);
            // The page index moves only when asked to and only when its indexState is 1.
            if(updatePageIndex && this.getPageIndex(key).indexState == 1) {
               this.updateIndex(key, items);
            }

            this.saveItems(false, items, false);
         }

         this.applyChannelFlags(items);
         this.applyFocusTags(items);
         wrapper = this.buildWrapperFromItems(key, items, deletedIds, 1, ChannelFetchType.FETCH_MORE, loadMore.isOver, 0, null, null, null, null, null, 0, loadMore.getJumpTo());
         // Deleted ids leave the cache only after the wrapper has been built from them.
         if(deletedIds != null) {
            for(String id : deletedIds) {
               if(this.cache != null) {
                  this.cache.removeId(id);
               }
            }
         }

         this.setDelegateEnabled(this.cache != null && this.cache.getIdCount() > 0);
      }

      return wrapper;
   }

   /**
    * Reads up to count ids from index in the cache, which must be non-null here, and looks their
    * items up in the local store. If any item is missing, the wrapper carries only the missing
    * ids, no items, and the page index stays unchanged.
    */
   @Override
   protected ChannelListResultWrapper readDataImpl(int index, boolean up, int count, ArrayList<String> idList, ChannelFetchType fetchType, boolean recordIndex, String key) {
      List<ChannelId> channelIds = this.cache.queryChannelIds(index, count, true);
      List<String> missingIds = new ArrayList<>();
      List<Item> items = this.localStore.getItems(channelIds, this.channelUrl, missingIds, index);
      ChannelListResultWrapper result = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_LOCAL, fetchType, this.boolToInt(up));
      if(missingIds.size() == 0) {
         result.addResultList(items);
         this.applyLiveTopTags(result);
         if(recordIndex) {
            BaseListItemsCache.PageIndex pageIndex = this.pageIndexMap.get(key);
            // The first read for a key creates its page index.
            if(pageIndex == null) {
               pageIndex = new BaseListItemsCache.PageIndex();
               this.pageIndexMap.put(key, pageIndex);
            }

            int size = items.size();
            // Reading up moves the bottom edge and reading down moves the top edge; for example 10
            // items read from index 20 set bottomIndex to 30 when up, or topIndex to 10 otherwise.
            if(up) {
               pageIndex.bottomIndex = index + size;
            } else {
               pageIndex.topIndex = index - size;
            }

            if(DeviceUtils2.isDebuggable()) {
               LogUploader.logVerbose("ChannelIndex", new StringBuilder().append(key).append(" after read channel= ").append(this.channelUrl).append("  top= ").append(pageIndex.topIndex).append("  bottom= ").append(pageIndex.bottomIndex).append("  direction= ").append(up ? "UP_PULL" : "DOWN_PULL").toString());
            }
         }
      } else {
         result.ids = missingIds;
      }

      return result;
   }

   /**
    * Replaces the channel's list with a network refresh under this instance's lock; ids must be
    * non-null. Ids are dropped by the item positions that filterValidItems removed, so the merged
    * ids are expected in the same order as items.
    */
   @Override
   public ChannelListResultWrapper onNetworkResult(ChannelId[] ids, Item[] items, RssChangeInfo changeInfo, String key, ListItemData data, boolean updatePageIndex) {
      ChannelListResultWrapper wrapper;
      synchronized(this) {
         this.loadIfNeeded(key);
         this.logItems(items);
         ArrayList<Integer> removedIndexes = new ArrayList<>();
         this.idMap.clear();
         for(ChannelId id : ids) {
            if(id != null) {
               // Each non-null id is stamped with the current time as it is processed.
               id.setTimestamp(System.currentTimeMillis());
            }
         }

         this.applyCommentExpressions(ids, changeInfo);
         ChannelId[] filteredIds = this.mergeIds(ids, null, null, null);
         this.setCurrentChlid(items);
         Item[] filteredItems = this.filterValidItems(items, removedIndexes);
         // Drop the ids at the positions whose items were filtered out
         if(removedIndexes.size() > 0 && filteredIds.length - removedIndexes.size() > 0) {
            // removedIndexes must be ascending. Example: 5 ids with removed {1, 3} leave 3, and
            // the loop copies positions 0, 2 and 4. When removals would leave no ids, filteredIds
            // is kept whole.
            int remaining = filteredIds.length - removedIndexes.size();
            ChannelId[] keptIds = new ChannelId[remaining];
            int kept = 0;
            int skipped = 0;

            while(kept < remaining) {
               if(skipped < removedIndexes.size() && kept + skipped == removedIndexes.get(skipped).intValue()) {
                  ++skipped;
                  continue;
               }

               keptIds[kept] = filteredIds[kept + skipped];
               ++kept;
            }

            filteredIds = keptIds;
         }

         this.applyCachedIds(filteredItems);
         this.applySpecializedTags(changeInfo, filteredItems);
         this.applyFocusTags(filteredItems);
         // With no cache yet, every filtered id counts as new.
         int newCount = filteredIds.length;
         if(this.cache == null) {
            // The third argument is capped at 20: 35 items pass 20, 8 items pass 8.
            this.cache = new ForecastChannelIdCache(filteredIds, filteredItems, Math.min(20, filteredItems.length));
         } else {
            // This must run before updateChannels, or every id would already be in the cache and
            // none would count as new.
            newCount = this.countNewIds(filteredIds);
            this.cache.updateChannels(0, filteredItems, Math.min(20, filteredItems.length), 20, filteredIds);
         }

         LiveTopTag[] liveTopTags;
         CyItemsByRefresh.ForecastInfo forecastInfo;
         // Only CyItemsByRefresh data carries live top tags and forecast info; they are stored in
         // the cache and also put in the wrapper. For other data the wrapper gets null for both,
         // and the values already in the cache are left in place.
         if(data instanceof CyItemsByRefresh) {
            liveTopTags = ((CyItemsByRefresh)data).getLiveTopTags();
            ((ForecastChannelIdCache)this.cache).setLiveTopTags2(liveTopTags);
            forecastInfo = new CyItemsByRefresh.ForecastInfo(((CyItemsByRefresh)data).getForecast(), ((CyItemsByRefresh)data).forecast_forbid);
            ((ForecastChannelIdCache)this.cache).setForecastInfo(forecastInfo);
         } else {
            liveTopTags = null;
            forecastInfo = null;
         }

         // isOver is 0 when the data is not RssItemsData.
         int isOver = data instanceof RssItemsData ? ((RssItemsData)data).isOver : 0;
         this.applyChannelFlags(filteredItems);
         wrapper = this.buildWrapperFromItems(key, filteredItems, new ArrayList(), 0, ChannelFetchType.FETCH_ALL, isOver, 0, null, null, liveTopTags, forecastInfo, null, newCount, data.getJumpTo());
         // The index is reset before it is updated, so it restarts from this refresh's items.
         if(updatePageIndex && this.getPageIndex(key).indexState == 1) {
            this.resetIndex(key);
            this.updateIndex(key, filteredItems);
         }

         this.saveItems(true, filteredItems, true);
         // The cache is never null here, because it was created above when it was missing.
         this.setDelegateEnabled(this.cache.getIdCount() > 0);
      }

      return wrapper;
   }

   /**
    * Restores cache state from a parcel, first creating an empty ForecastChannelIdCache when there
    * is none, then resets the page index for key.
    */
   @Override
   protected void applyParcel(ChannelIdCache.CacheParcel parcel, String key) {
      if(this.cache == null) {
         this.cache = new ForecastChannelIdCache();
      }

      this.cache.setParcel(parcel);
      this.resetIndex(key);
   }

   @Override
   protected void onReadResult(ChannelListResultWrapper wrapper) {
      this.applyLiveTopTags(wrapper);
   }

   /**
    * Merges change-info data into each non-null id through BixinChangeInfoUtils, then copies vexpr
    * and vexpr2 from comment entries that have non-empty reply content or a vexpr. Entries are
    * keyed by id, so a later duplicate wins. Nothing happens if ids or changeInfo is null.
    */
   protected void applyCommentExpressions(ChannelId[] ids, RssChangeInfo changeInfo) {
      if(ids != null && changeInfo != null) {
         HashMap<String, RssCommentListInfo> commentMap = new HashMap<>();
         RssCommentListInfo[] commentList = changeInfo.getCommentList();
         if(commentList != null) {
            for(RssCommentListInfo commentInfo : commentList) {
               if(commentInfo != null && (commentInfo.getComment() != null && commentInfo.getComment().getReply_content() != null && commentInfo.getComment().getReply_content().length() > 0 || commentInfo.getVexpr() != null)) {
                  commentMap.put(commentInfo.getId(), commentInfo);
               }
            }
         }

         for(ChannelId id : ids) {
            if(id != null) {
               BixinChangeInfoUtils.mergeChannelId(id, changeInfo);
               if(commentMap.get(id.getId()) != null) {
                  id.setExpressionInfo(commentMap.get(id.getId()).getVexpr());
                  id.setExpressionInfo2(commentMap.get(id.getId()).getVexpr2());
               }
            }
         }
      }

   }

   /**
    * Validity is decided by the second flag alone.
    */
   @Override
   protected boolean isCacheValid(boolean first, boolean second) {
      return second;
   }

   /**
    * True for any count below ChannelIdCache.defaultCapacity; a count equal to or above it gives
    * false.
    */
   @Override
   protected boolean hasEnoughItems(int count) {
      return count < ChannelIdCache.defaultCapacity;
   }
}
