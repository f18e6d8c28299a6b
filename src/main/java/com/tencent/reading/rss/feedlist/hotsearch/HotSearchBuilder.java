/*
 * Adds a hot-search binder for items implementing IHotSearchItemData. When the item reports itself
 * as a hot search, it also records the item's search word in persistent storage. Building the
 * binder map therefore writes preferences each time such an item's provider is constructed.
 */
package com.tencent.reading.rss.feedlist.hotsearch;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.builder.BaseBinderBuilder;
import com.tencent.reading.rss.feedlist.card.FeedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HotSearchBuilder extends BaseBinderBuilder {
    private HotSearchBuilder() {
    }

    public static HotSearchBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>>
    buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        if (feedItem instanceof IHotSearchItemData) {
            // The binder wraps only the item's data; the isHotSearch check decides whether a
            // record is written, but the entry is put either way.
            HotSearchItemData item = new HotSearchItemData(feedItem.getData());
            if (item.isHotSearch()) {
                // A new HotSearchCache per call reopens the preferences and re-reads the expiry
                // from remote config, so a config change takes effect on the next recorded item.
                new HotSearchCache().recordSearch(item);
            }
            builtBinders.put(IHotSearchItemData.class, item);
        }
        return null;
    }

    private static final class SingletonHolder {
        public static final HotSearchBuilder INSTANCE = new HotSearchBuilder();
    }
}
