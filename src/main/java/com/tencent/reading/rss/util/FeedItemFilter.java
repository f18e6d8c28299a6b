/*
 * Classifies feed card data for the list: whether a card is visible, and which of three type codes
 * it maps to.
 */
package com.tencent.reading.rss.util;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.CounterCard;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;

public class FeedItemFilter {

    public static boolean isVisibleInFeed(CardData<?> data) {
        if (data instanceof LegacyItemData) {
            if (data.getData() instanceof Item) {
                // A legacy card wrapping an Item is visible only if the list helper treats it as a
                // normal item; a legacy card holding other data falls through to visible.
                return ChannelListItemHelper.isNormalListItem(((LegacyItemData) data).getData());
            }

        } else if (data instanceof CounterCard) {
            // An active counter card is hidden; inactive ones and all other card kinds stay
            // visible.
            if (((CounterCard) data).isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 for null data or the divider item, 1 for a legacy card whose article type is
     * "100", and -1 for everything else, including non-Item data.
     */
    public static int getFeedItemType(CardData<?> currentListItemData) {
        if (currentListItemData == null) {
            return 0;
        } else {
            if (currentListItemData.getData() instanceof Item) {
                Item itemFromAdapter = (Item) currentListItemData.getData();
                if ("divider_id".equals(itemFromAdapter.getId())) {
                    return 0;
                }
                if ((currentListItemData instanceof LegacyItemData) && ("100".equals(itemFromAdapter.getArticletype()))) {
                    return 1;
                }
            }
        }
        return -1;
    }
}
