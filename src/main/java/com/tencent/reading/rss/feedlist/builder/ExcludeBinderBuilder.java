/*
 * Adds a comments binder for items that implement CommentsFeedItem but not FullFeedItem, using one
 * shared, lazily created instance.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.CommentItemWrapper;
import com.tencent.reading.rss.feedlist.card.CommentsFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExcludeBinderBuilder extends BaseBinderBuilder {

    public static ExcludeBinderBuilder getInstance() {
        // The holder class is initialized on the first call, so the instance is created once,
        // lazily, under the JVM's class-initialization locking.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        // A FullFeedItem that also implements CommentsFeedItem gets no entry here; if an earlier
        // step already put CommentsFeedItem, that binder is replaced but keeps its position.
        if (feedItem instanceof CommentsFeedItem && !(feedItem instanceof FullFeedItem)) {
            builtBinders.put(CommentsFeedItem.class, new CommentItemWrapper(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final ExcludeBinderBuilder INSTANCE = new ExcludeBinderBuilder();
    }
}
