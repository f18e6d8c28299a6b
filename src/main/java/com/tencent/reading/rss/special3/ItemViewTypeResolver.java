/*
 * Scores an item for title layout from a per-channel size table. The secondary score is the item
 * type that the channel listener gives, and the primary score is the table entry for that type.
 */
package com.tencent.reading.rss.special3;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;

import java.util.Map;

public class ItemViewTypeResolver implements ItemScoreProvider {
    private String channelId;
    private ChannelListener channelConfig;

    public ItemViewTypeResolver(String channelId, ChannelListener channelConfig) {
        this.channelId = channelId;
        this.channelConfig = channelConfig;
    }

    /**
     * With no table for the channel this returns the cached screen width. A null item, or a type
     * with no entry, returns Integer.MAX_VALUE. For example, type 5 with table {5→3} gives 3.
     */
    @Override
    public int getPrimaryScore(Item item) {
        if (item != null) {
            Map<Integer, Integer> sizes = ChannelSizeCache.getInstance().getSizes(this.channelId);
            if (sizes == null) {
                return ChannelSizeCache.cachedScreenWidth;
            }
            Integer maxLines = sizes.get(getSecondaryScore(item));
            if (maxLines != null) {
                return maxLines.intValue();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The item goes straight to the listener, so a null item reaches it unchanged.
     */
    @Override
    public int getSecondaryScore(Item item) {
        return this.channelConfig.get(item);
    }
}
