/*
 * Registers a SearchTagItemData under SearchInfoHolder for items implementing that interface,
 * through a lazily created singleton instance.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.SearchInfoHolder;
import com.tencent.reading.rss.feedlist.card.SearchTagItemData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchBinderBuilder extends BaseBinderBuilder {
    private SearchBinderBuilder() {
    }

    public static SearchBinderBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        if (feedItem instanceof SearchInfoHolder) {
            // FeedBuilderBase runs this after the hot-search step and before the list step, fixing
            // its place in the chain; FeedItemWrapper's getSearchInfo and setSearchInfo forward to
            // this entry.
            builtBinders.put(SearchInfoHolder.class, new SearchTagItemData(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final SearchBinderBuilder INSTANCE = new SearchBinderBuilder();
    }
}
