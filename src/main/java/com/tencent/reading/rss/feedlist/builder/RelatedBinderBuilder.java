/*
 * Registers a DividerFeedItem under SeparatorFeedItem when the item implements that interface, and
 * leaves the map unchanged otherwise. FeedBuilderBase's fixed steps do not call this builder.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.DividerFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.SeparatorFeedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class RelatedBinderBuilder extends BaseBinderBuilder {
    private RelatedBinderBuilder() {
    }

    public static RelatedBinderBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        if (feedItem instanceof SeparatorFeedItem) {
            // Returns the same map it was given, so the result may be used or ignored by the
            // caller.
            builtBinders.put(SeparatorFeedItem.class, new DividerFeedItem(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final RelatedBinderBuilder INSTANCE = new RelatedBinderBuilder();
    }
}
