/*
 * Maps a feed item to a view type: items whose article type is the string "205" get view type 42,
 * and every other item, including null, gets -1.
 */
package com.tencent.reading.mrcard;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

public class MediaItemTypeResolver implements ItemTypeResolver {
    @Override
    public int getViewType(Item item) {
        if (isMediaItem(item)) {
            return 42;
        }
        return -1;
    }

    public static boolean isMediaItem(Item item) {
        if (item == null) {
            return false;
        }
        if ("205".equals(item.getArticletype())) {
            return true;
        }
        return false;
    }
}
