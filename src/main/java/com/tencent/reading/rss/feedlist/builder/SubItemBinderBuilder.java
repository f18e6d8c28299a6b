/*
 * Registers a SizedItemWrapper under PagerFeedItem for items implementing that interface, using a
 * lazily created singleton.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.feedlist.card.SizedItemWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class SubItemBinderBuilder extends BaseBinderBuilder {
    private SubItemBinderBuilder() {
    }

    public static SubItemBinderBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        if (feedItem instanceof PagerFeedItem) {
            // Runs first in FeedBuilderBase, so this entry heads the chain; FeedItemWrapper routes
            // progress, counts, checked and playback queries to it.
            builtBinders.put(PagerFeedItem.class, new SizedItemWrapper(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final SubItemBinderBuilder INSTANCE = new SubItemBinderBuilder();
    }
}
