/*
 * Maps an item to a view type; both resolvers shown return -1 for no match.
 */
package com.tencent.reading.rss.channels.weibo;

import com.tencent.reading.model.pojo.Item;

public interface ItemTypeResolver {
    int getViewType(final Item item);
}
