/*
 * Gives widths for one channel by turning each item into an integer with the ItemScorer, exposed
 * as getItemHeight. That integer is then looked up in the channel's width map from
 * ListItemWidthCache.
 */
package com.tencent.reading.rss.special3;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;

import java.util.Map;

public class MappedOrderProvider implements ItemMeasurer {

    private String channelId;

    private ItemScorer typeResolver;

    public MappedOrderProvider(String channelId, ItemScorer itemScorer) {
        this.channelId = channelId;
        this.typeResolver = itemScorer;
    }

    @Override
    public int getItemWidth(Item item) {
        Integer num;
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        // There are three fallbacks. A null item, or a scored value that has no entry in the map,
        // gives Integer.MAX_VALUE. A channel that has no map at all gives the screen width.
        Map<Integer, Integer> widthsForCategory = ListItemWidthCache.getInstance().getWidthsForCategory(this.channelId);
        if (widthsForCategory == null) {
            return ListItemWidthCache.screenWidth;
        }
        num = widthsForCategory.get(getItemHeight(item));
        if (num == null) {
            return Integer.MAX_VALUE;
        }
        return num.intValue();
    }

    @Override
    public int getItemHeight(Item item) {
        return this.typeResolver.get(item);
    }
}
