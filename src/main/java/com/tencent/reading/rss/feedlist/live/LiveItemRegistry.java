/*
 * Singleton binder builder for live cards. Its primary step registers a TopicFeedItem under
 * AdapterFeedItem.class. Its extra step hands the same delegate map to the shared ComponentChain.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.builder.FeedBuilderBase;
import com.tencent.reading.rss.feedlist.card.AdapterFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.TopicFeedItem;
import com.tencent.reading.rss.feedlist.itemtype.ComponentChain;

import java.util.LinkedHashMap;

public class LiveItemRegistry extends FeedBuilderBase {
    private ComponentChain baseRegistry;

    private LiveItemRegistry() {
        // Captured once, here in the private constructor, and reused for every card.
        baseRegistry = ComponentChain.getInstance();
    }

    public static LiveItemRegistry getInstance() {
        return Holder.instance;
    }

    @Override
    protected void addPrimaryBinders(FeedItem<Item> card, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> delegateMap) {
        if (card instanceof AdapterFeedItem) {
            // Keyed by the interface class so that LiveItemBase.getLiveDelegate can find it; the
            // TopicFeedItem wraps the card's own Item.
            delegateMap.put(AdapterFeedItem.class, new TopicFeedItem(card.getData()));
        }
    }

    @Override
    protected void addExtraBinders(FeedItem<Item> card, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> delegateMap) {
        baseRegistry.buildBinders(card, delegateMap);
    }

    // Lazily initialised singleton holder
    private static final class Holder {
        /**
         * Built when getInstance first reads Holder. JVM class initialisation runs this once, even
         * if several threads make that first call at the same time.
         */
        public static final LiveItemRegistry instance = new LiveItemRegistry();
    }
}
