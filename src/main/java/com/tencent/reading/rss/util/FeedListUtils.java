/*
 * Maps feed entries to view-type codes and decides whether an entry should be shown. Legacy
 * entries wrapping an Item are judged by their id, article type and ChannelItemUtils. An active
 * MediaStateItem is hidden.
 */
package com.tencent.reading.rss.util;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.MediaStateItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;

public class FeedListUtils {

    /**
     * Returns 0 for null or the "divider_id" item, 1 for a legacy entry of type "100", and -1 for
     * everything else, including a non-legacy type "100" entry.
     */
    public static int getItemViewType(FeedItem<?> feedItem) {
        if (feedItem == null) {
            return 0;
        }
        Object data = feedItem.getData();
        if (data instanceof Item) {
            Item item = (Item) data;
            if ("divider_id".equals(item.getId())) {
                return 0;
            } else if (feedItem instanceof LegacyItemData) {
                if ("100".equals(item.getArticletype())) {
                    return 1;
                }
            }
        }
        return -1;
    }

    public static boolean isDisplayable(FeedItem<?> feedItem) {
        // A null entry or any other type falls through to true, so only the two cases here can
        // hide an entry.
        if (feedItem instanceof LegacyItemData) {
            if (feedItem.getData() instanceof Item) {
                return ChannelItemUtils.isNormalListItem(((LegacyItemData) feedItem).getData());
            }
        } else if (feedItem instanceof MediaStateItem) {
            if (((MediaStateItem) feedItem).isActive()) {
                return false;
            }
        }
        return true;
    }
}
