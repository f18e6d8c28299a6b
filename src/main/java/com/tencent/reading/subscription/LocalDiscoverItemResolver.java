/*
 * Maps a feed item to view type 49 when its article type is the local discover card string, and to
 * -1 for null items or any other type, using the static check below.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

/**
 * 本地频道发现区 item 解析器。
 */
public class LocalDiscoverItemResolver implements ItemTypeResolver {

    // 是否是 本地频道- 发现区域- 卡片
    public static boolean isLocalDiscoverItem(Item item) {
        if (item == null) {
            return false;
        }
        // The constant comes first in equals, so a null article type gives false instead of
        // throwing.
        if ("local_discover_item".equals(item.getArticletype())) {
            return true;
        }
        return false;
    }

    @Override
    public int getViewType(Item item) {
        if (isLocalDiscoverItem(item)) {
            return 49;
        }
        return -1;
    }
}
