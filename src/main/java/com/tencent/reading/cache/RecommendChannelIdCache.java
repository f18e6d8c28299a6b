/*
 * Holds the recommend channel's ordered list of channel ids in the inherited parcel, and merges
 * newly fetched ids into it up to a limit that depends on the fetch direction. The id array is
 * read and replaced under the inherited lock. On a pull down (direction 0), the new ids go to the
 * front and the oldest tail ids are dropped. On any other direction, the oldest head ids are
 * dropped and the new ids are either appended or placed at the page's bottom index, as a remote
 * config flag chooses. Dropped ids are handed back through the caller's removed list.
 */
package com.tencent.reading.cache;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendChannelIdCache
    extends ChannelIdCache
{
    public RecommendChannelIdCache() {}
    
    /**
     * Copy constructor that copy(), and through it clone(), uses to build a new cache from this
     * one.
     */
    public RecommendChannelIdCache(ChannelIdCache cache)
    {
        super(cache);
    }
    
    public RecommendChannelIdCache(ChannelId[] ids, Item[] items)
    {
        super(ids, items, 0);
    }
    
    /**
     * Fills targetIds with copyLength old ids taken from startIndex, followed by every new id, so
     * targetIds must hold copyLength + newIds.length entries. E.g. 7 old ids from index 1, then 3
     * new ids, fill a 10-slot result.
     */
    private void appendNewsListToEnd(ChannelId[] originalIds, ChannelId[] newIds, ChannelId[] targetIds, int startIndex, int copyLength)
    {
        System.arraycopy(originalIds, startIndex, targetIds, 0, copyLength);
        System.arraycopy(newIds, 0, targetIds, copyLength, newIds.length);
        LogUploader.logDebug("RecommendChannelIdCache", "appendNewsListToEnd " + " originalCopyStartIndex: " + startIndex + " originalCopyLength: " + copyLength + " newList length: " + newIds.length);
    }
    
    /**
     * Like appendNewsListToEnd, but the new ids go at the page's bottom index instead of the end,
     * and that index can be changed through the shared pageIndex.
     */
    private void insertNewsList(ChannelId[] originalIds, ChannelId[] newIds, ChannelId[] targetIds, BaseListItemsCache.PageIndex pageIndex, int startIndex, int copyLength)
    {
        int leftLength = Math.min(pageIndex.bottomIndex - startIndex, copyLength);
        int rightLength = copyLength - leftLength;
        // leftLength counts the old ids kept above bottomIndex, capped at copyLength.
        // E.g. startIndex 3, bottomIndex 6, copyLength 5 over 8 old ids gives left 3 (old[3..6)),
        // then the new ids, then right 2 (old[6..8)).
        if (leftLength > 0)
        {
            // new ids go between the ids above and below the bottom index
            System.arraycopy(originalIds, startIndex, targetIds, 0, leftLength);
            System.arraycopy(newIds, 0, targetIds, leftLength, newIds.length);
            System.arraycopy(originalIds, startIndex + leftLength, targetIds, leftLength + newIds.length, rightLength);
        }
        else
        {
            // No kept old id lies above the bottom index: it is at or before startIndex, or
            // nothing is copied. So the new ids go first, and the bottom index becomes 0, which
            // the caller sees through pageIndex.
            pageIndex.bottomIndex = 0;
            System.arraycopy(newIds, 0, targetIds, 0, newIds.length);
            System.arraycopy(originalIds, startIndex, targetIds, newIds.length, copyLength);
        }
        LogUploader.logDebug("RecommendChannelIdCache", "insertNewsList  leftLength: " + leftLength + " rightLength: " + rightLength + " bottomIndex: " + pageIndex.bottomIndex + " originalCopyStartIndex: " + startIndex + " originalCopyLength: " + copyLength + " newList length: " + newIds.length);
    }
    
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return copy();
    }
    
    /**
     * Size cap for a merge: capacity for a pull down (direction 0) and defaultCapacity for every
     * other direction.
     */
    protected int getLimit(int direction)
    {
        if (direction == 0) {
            return this.capacity;
        }
        return this.defaultCapacity;
    }
    
    /**
     * Builds the copy with the copy constructor, so the copy stays a RecommendChannelIdCache with
     * its direction-based limits.
     */
    @Override
    public ChannelIdCache copy()
    {
        return new RecommendChannelIdCache(this);
    }
    
    /**
     * Null slots are skipped, so the list can hold fewer than count (or offset) ids. In paged
     * mode, an offset past the end gives an empty list. Otherwise, an offset past the end gives
     * every non-null id. With no parcel, the list is always empty.
     */
    @Override
    public List<ChannelId> queryChannelIds(int offset, int count, boolean paged)
    {
        ArrayList<ChannelId> result;
        synchronized (this.lock)
        {
            result = new ArrayList<>();
            if (this.parcel != null)
            {
                ChannelId[] ids = this.parcel.getIds();
                int i = 0;
                if (paged) {
                    // up to count ids starting at offset
                    while ((i + offset < ids.length) && (i < count))
                    {
                        ChannelId pagedId = ids[(i + offset)];
                        if (pagedId != null) {
                            result.add(pagedId);
                        }
                        i++;
                    }
                } else {
                    // all ids before offset
                    while ((i < offset) && (i < ids.length))
                    {
                        ChannelId id = ids[i];
                        if (id != null) {
                            result.add(id);
                        }
                        i++;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Does nothing while no parcel is held.
     */
    public void setStorySubChannels2(RssItemsData.StorySubChannel[] storySubChannels)
    {
        if (this.parcel != null) {
            this.parcel.setStorySubChannels(storySubChannels);
        }
    }
    
    /**
     * Replaces the whole id array with ids. Returns false and keeps the old ids when ids is null
     * or empty, or when no parcel is held.
     */
    @Override
    public boolean updateChannels(int index, Item[] items, int direction, int offset, ChannelId[] ids)
    {
        synchronized (this.lock)
        {
            if ((ids == null) || (ids.length == 0) || (this.parcel == null)) {
                return false;
            }
            this.parcel.setIds(ids);
            return true;
        }
    }
    
    /**
     * Merges newIds into the held ids and adds every id dropped to stay within the limit to
     * removedIds. It returns what addAll returns, which for a standard list is true only when ids
     * were dropped. Nothing is merged or added when no parcel is held or newIds is null or empty.
     */
    @Override
    public boolean updateChannelsWithCallback(int index, Item[] items, int direction, int offset, ChannelId[] newIds, List<ChannelId> removedIds, BaseListItemsCache.PageIndex pageIndex)
    {
        synchronized (this.lock)
        {
            ChannelId[] overflowIds = new ChannelId[0];
            try
            {
                if ((this.parcel != null) && (newIds != null) && (newIds.length != 0))
                {
                    ChannelId[] oldIds = this.parcel.getIds();
                    int oldLength = oldIds.length;
                    int addLength = newIds.length;
                    int limit = getLimit(direction);
                    // The limit never falls below the number of items, so there is room for an id
                    // for each item.
                    if (limit < items.length) {
                        limit = items.length;
                    }
                    int totalLength = oldLength + addLength;
                    int resultLength;
                    if (totalLength <= limit) {
                        resultLength = totalLength;
                    } else {
                        resultLength = limit;
                    }
                    ChannelId[] resultIds = new ChannelId[resultLength];
                    if (direction == 0)
                    {
                        // pull down: new ids go first, old ids past the limit drop off the end
                        if (totalLength > limit)
                        {
                            // The overflow is the tail of the old ids, at most all of them. E.g. 8
                            // old, 3 new, limit 10: the total is 11 and the overflow 1, so old[7]
                            // is dropped and the result is the 3 new ids followed by old[0..7).
                            int overflow = totalLength - limit;
                            overflowIds = new ChannelId[overflow];
                            if (overflow > oldIds.length) {
                                overflow = oldIds.length;
                            }
                            int overflowStart = oldLength - overflow;
                            System.arraycopy(oldIds, overflowStart < 0 ? 0 : overflowStart, overflowIds, 0, overflow);
                        }
                        System.arraycopy(newIds, 0, resultIds, 0, Math.min(newIds.length, resultLength));
                        // keepLength only decides whether any old id is copied. The copy takes
                        // every old id when they all fit behind the new ones, otherwise limit
                        // minus newIds.length of them, which fills resultIds exactly.
                        int keepLength = limit - newIds.length > oldIds.length ? oldIds.length
                                : limit - newIds.length > 0
                                ? Math.min(limit - newIds.length, resultLength - newIds.length > 0 ? resultLength - newIds.length : 0) : 0;
                        if (keepLength > 0) {
                            System.arraycopy(oldIds, 0, resultIds, newIds.length,
                                    limit - newIds.length > oldIds.length ? oldIds.length : limit - newIds.length);
                        }
                        LogUploader.logDebug("RecommendChannelIdCache", "updateMore RSS_DOWN_PULL_DIRECTION " + " addLength : " + addLength + " oldLength : " + oldLength + " newList length: " + resultLength);
                    }
                    else
                    {
                        // load more: old ids past the limit drop off the start
                        if (totalLength > limit)
                        {
                            // Here the overflow is the head of the old ids. E.g. 8 old, 3 new,
                            // limit 10: old[0] is dropped, startIndex is 1 and copyLength 7, so
                            // old[1..8) and the 3 new ids fill the 10 slots.
                            int overflow = totalLength - limit;
                            overflowIds = new ChannelId[overflow];
                            System.arraycopy(oldIds, 0, overflowIds, 0, overflow > oldIds.length ? oldIds.length : overflow);
                        }
                        int startIndex;
                        // When everything fits, startIndex is 0 and every old id is kept.
                        if (limit - oldIds.length > newIds.length) {
                            startIndex = 0;
                        } else {
                            startIndex = totalLength - limit;
                        }
                        int copyLength = oldLength - startIndex;
                        // A remote config value of "1" chooses insertion at the page's bottom
                        // index. Any other value, or null, appends.
                        if ("1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenNormalFlush())) {
                            insertNewsList(oldIds, newIds, resultIds, pageIndex, startIndex, copyLength);
                        } else {
                            appendNewsListToEnd(oldIds, newIds, resultIds, startIndex, copyLength);
                        }
                    }
                    // The held ids are replaced only after the new array is filled, so an
                    // exception above leaves them unchanged and adds nothing to removedIds.
                    this.parcel.setIds(resultIds);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                overflowIds = new ChannelId[0];
            }
            // Also runs when nothing was merged, in which case it adds the empty overflow array.
            return removedIds.addAll(Arrays.asList(overflowIds));
        }
    }
    
    /**
     * Returns an empty array, not null, while no parcel is held.
     */
    public RssItemsData.StorySubChannel[] getStorySubChannels2()
    {
        if (this.parcel == null) {
            return RssItemsData.StorySubChannel.CREATOR.newArray(0);
        }
        return this.parcel.getStorySubChannels();
    }
}
