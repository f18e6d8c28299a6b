/*
 * A ChannelIdCache whose ids, forecast info and live top tags are stored in the inherited parcel
 * field. queryChannelIds hands out a slice of the parcel's ids under the inherited lock, after
 * clampCount has widened the slice so a run of ids sharing a group id is not split. updateChannels
 * creates the parcel or swaps its ids and then calls removeMissingIds over the updated range;
 * updateChannelsWithCallback only calls removeMissingIds. The forecast and live-tag accessors fall
 * back to empty values, and the setters do nothing, while no parcel exists.
 */
package com.tencent.reading.cache;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ForecastChannelIdCache
    extends ChannelIdCache
{
    public ForecastChannelIdCache() {}

    public ForecastChannelIdCache(ChannelIdCache cache)
    {
        super(cache);
    }

    public ForecastChannelIdCache(ChannelId[] ids, Item[] items, int count)
    {
        super(ids, items, count);
        // Runs removeMissingIds over the whole initial range once the base has been built from the
        // ids and items.
        removeMissingIds(0, count, items);
    }

    // Extends the count past the last requested id when that id belongs to a group
    private int clampCount(int start, int count)
    {
        if (this.parcel != null)
        {
            ChannelId[] ids = this.parcel.getIds();
            // The group extension applies only when the requested range ends before the last id;
            // e.g. ids [x, g, g, g, y] with group g, start 0 and count 2 give i = 1, extended to i
            // = 3, so count becomes 4.
            if (count > 0 && start + count < ids.length)
            {
                // i is the last requested index, raised to 0 if negative. With a group id the
                // count is extended over the following ids of the same group.
                int i = start + count - 1;
                if (i < 0) {
                    i = 0;
                }
                String groupId = ids[i] == null ? null : ids[i].getGroupId();
                if (!StringUtils2.isEmpty((CharSequence) groupId))
                {
                    while (i + 1 < ids.length && ids[i + 1] != null && groupId.equals(ids[i + 1].getGroupId())) {
                        i++;
                    }
                    count = i + 1 - start;
                }
            }
        }
        // A negative count becomes 0, so the query loop adds nothing.
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Delegates to copy, which builds a new ForecastChannelIdCache through the copy
        // constructor instead of using Object.clone.
        return copy();
    }

    @Override
    public ChannelIdCache copy()
    {
        return new ForecastChannelIdCache(this);
    }

    /**
     * A fresh empty ForecastInfo is returned while no parcel exists.
     */
    public CyItemsByRefresh.ForecastInfo getForecastInfo() {
        return this.parcel == null ? new CyItemsByRefresh.ForecastInfo() : this.parcel.getForeCasts();
    }

    public LiveTopTag[] getLiveTopTags2() {
        return this.parcel == null ? LiveTopTag.CREATOR.newArray(0) : this.parcel.getLiveTopTags();
    }

    @Override
    public List<ChannelId> queryChannelIds(int start, int count, boolean flag)
    {
        // Null ids inside the range are skipped, so the list can be shorter than the clamped
        // count; any exception is printed and the ids gathered so far are returned.
        synchronized (this.lock) {
            List<ChannelId> list = new ArrayList<>();
            try
            {
                int limit = clampCount(start, count);
                if (this.parcel != null)
                {
                    ChannelId[] ids = this.parcel.getIds();
                    int j = 0;
                    while (((start + j < ids.length) && (j < limit))) {
                        ChannelId channelId = ids[(start + j)];
                        if (channelId != null) {
                            list.add(channelId);
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public void setForecastInfo(CyItemsByRefresh.ForecastInfo forecastInfo)
    {
        if (this.parcel != null) {
            this.parcel.setForeCasts(forecastInfo);
        }
    }

    public void setLiveTopTags2(LiveTopTag[] tags) {
        if (this.parcel != null) {
            this.parcel.setLiveTopTags(tags);
        }
    }

    @Override
    public boolean updateChannels(int start, Item[] items, int count, int itemCount, ChannelId[] ids)
    {
        synchronized (this.lock) {
            // The first update creates the parcel from the given ids; later updates replace its
            // ids.
            if (this.parcel == null)
            {
                this.parcel = new CacheParcel(ids);
            } else
                this.parcel.setIds(ids);
            removeMissingIds(start, itemCount, items);
            return true;
        }
    }

    @Override
    public boolean updateChannelsWithCallback(int start, Item[] items, int count, int itemCount, ChannelId[] ids, List<ChannelId> list, com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache.PageIndex pageIndex)
    {
        synchronized (this.lock) {
            // Unlike updateChannels, leaves the parcel's ids unchanged and only calls
            // removeMissingIds over start to start+count; both methods report true.
            removeMissingIds(start, count, items);
            return true;
        }
    }
}
