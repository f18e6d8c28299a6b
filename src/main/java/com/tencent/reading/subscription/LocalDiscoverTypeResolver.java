/*
 * Maps feed items whose article type is "local_discover_item" to view style 49, and every other
 * item, including null, to -1.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

/**
 * Description: 本地发现条目类型解析器
 */
public class LocalDiscoverTypeResolver implements ItemTypeResolver {
    public static final int STYLE_LOCAL_DISCOVER_ITEM = 49;

    public LocalDiscoverTypeResolver() {
    }

    @Override
    public int resolveType(Item item) {
        if (isLocalDiscoverItem(item)) {
            return STYLE_LOCAL_DISCOVER_ITEM;
        }
        return -1;
    }

    /**
     * The constant is compared on the left, so a null article type gives false instead of
     * throwing.
     */
    public static boolean isLocalDiscoverItem(Item item) {
        if (item == null) {
            return false;
        }
        if ("local_discover_item".equals(item.getArticletype())) {
            return true;
        }
        return false;
    }
}
