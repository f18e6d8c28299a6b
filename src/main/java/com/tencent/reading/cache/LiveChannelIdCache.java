/*
 * Keeps a live channel's cached feed as the ChannelId array held in a CacheParcel, with live top
 * tags and forecast info stored on that same parcel. The constructors and both merge methods hand
 * the received items to the inherited removeIdsOfItems; the synchronous merge also installs the
 * new id array. fetchIds reads a window of ids and uses clampCount to widen that window so a group
 * at its end is not split. The merges and fetchIds run under the inherited lock, but the tag and
 * forecast accessors do not.
 */
package com.tencent.reading.cache;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.rss.channels.DataSupplier.cache.BaseChannelCache.PageIndex;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelIdCache
        extends ChannelIdCache {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public LiveChannelIdCache() {
    }

    public LiveChannelIdCache(ChannelIdCache cache) {
        super(cache);

    }

    /**
     * Builds the base cache from the arrays, then passes the first length items to
     * removeIdsOfItems.
     */
    public LiveChannelIdCache(ChannelId[] ids, Item[] items, int length) {
        super(ids, items, length);
        removeIdsOfItems(0, length, items);
    }

    /**
     * With no parcel yet, this returns an empty array rather than null, and the setters below do
     * nothing, so values set before the first merge are dropped.
     */
    public LiveTopTag[] getLiveTopTags2() {
        return parcel == null ? LiveTopTag.CREATOR.newArray(0) : parcel.getLiveTopTags();
    }

    public CyItemsByRefresh.ForecastInfo getForecastInfo() {
        return parcel == null ? new CyItemsByRefresh.ForecastInfo() : parcel.getForeCasts();
    }

    public void setLiveTopTags2(LiveTopTag[] liveTopTags) {
        if (parcel != null) {
            parcel.setLiveTopTags(liveTopTags);
        }
    }

    public void setForecastInfo(CyItemsByRefresh.ForecastInfo forecastInfo) {
        if (parcel != null) {
            parcel.setForeCasts(forecastInfo);
        }
    }

    /**
     * Ignores parsedNum and swaps in ids as the parcel's whole id array, creating the parcel on
     * first use. It always returns true.
     */
    @Override
    public boolean mergeItems(int startIndex,
            Item[] items,
            int parsedNum,
            int receivedNum,
            ChannelId[] ids) {
        synchronized (lock) {
            if (parcel == null) {
                parcel = new CacheParcel(ids);
            } else {
                parcel.setIds(ids);
            }
            removeIdsOfItems(startIndex,
                    receivedNum,
                    items);
            return true;
        }
    }

    /**
     * Leaves the parcel's ids untouched, ignores ids, deleted and pageIndex, and uses parsedNum
     * where the synchronous merge uses receivedNum.
     */
    @Override
    public boolean mergeItemsAsync(int startIndex,
            Item[] items,
            int parsedNum,
            int receivedNum,
            ChannelId[] ids,
            List<ChannelId> deleted,
            PageIndex pageIndex) {
        synchronized (lock) {
            removeIdsOfItems(startIndex,
                    parsedNum, items);
            return true;
        }
    }

    /**
     * Null slots are skipped but still counted by j, so the list can hold fewer than the clamped
     * count. Any exception is printed and the ids gathered so far are returned.
     */
    @Override
    public List<ChannelId> fetchIds(int fromPos, int count, boolean aheadFetch/*此参数废弃*/) {
        synchronized (lock) {
            List<ChannelId> ret = new ArrayList<ChannelId>();
            try {
                int idsCount = clampCount(fromPos, count);
                if (parcel != null) {
                    ChannelId[] ids = parcel.getIds();
                    for (int i = fromPos, j = 0; i < ids.length && j < idsCount; i++, j++) {
                        if (ids[i] != null) {
                            ret.add(ids[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    /**
     * Only extends count when the window ends before the array end. Example: with 10 ids, fromPos
     * 2 and count 3, lastPos is 4; if ids 4 to 6 share group "g" and id 7 differs, lastPos walks
     * to 6 and count becomes 5. Negative counts come back as 0.
     */
    private int clampCount(int fromPos, int count) {
        if (parcel != null) {
            ChannelId[] ids = parcel.getIds();
            final int endPos = fromPos + count;
            if (count > 0 && endPos < ids.length) {
                int lastPos = endPos - 1;
                // lastPos goes below zero only when fromPos is negative; clamping it keeps the
                // group lookup inside the array.
                if (lastPos < 0) {
                    lastPos = 0;
                }
                // 末尾条目带分组时，数量算到该分组的最后一条为止
                if (ids[lastPos] != null && !StringUtils2.isEmpty((CharSequence) ids[lastPos].getGroupId())) {
                    String groupId = ids[lastPos].getGroupId();
                    while (lastPos + 1 < ids.length && ids[lastPos + 1] != null && groupId.equals(ids[lastPos + 1].getGroupId())) {
                        lastPos++;
                    }
                    count = lastPos + 1 - fromPos;
                }
            }
        }
        return count < 0 ? 0 : count;
    }

    @Override
    public ChannelIdCache copy() {
        return new LiveChannelIdCache(this);
    }
}
