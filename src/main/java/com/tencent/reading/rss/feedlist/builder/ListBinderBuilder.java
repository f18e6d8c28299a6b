/*
 * Registers a ViewStateItemWrapper under MediaStateItem for any item implementing that interface,
 * through a lazily created singleton.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.MediaStateItem;
import com.tencent.reading.rss.feedlist.card.ViewStateItemWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ListBinderBuilder extends BaseBinderBuilder {
    private ListBinderBuilder() {
    }

    public static ListBinderBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        if (feedItem instanceof MediaStateItem) {
            // The wrapper is built from the item's data rather than the item itself;
            // FeedBuilderBase calls this step last, so a new MediaStateItem entry lands at the end
            // of the chain.
            builtBinders.put(MediaStateItem.class, new ViewStateItemWrapper(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final ListBinderBuilder INSTANCE = new ListBinderBuilder();
    }
}
