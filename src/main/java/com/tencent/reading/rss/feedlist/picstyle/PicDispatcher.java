/*
 * Supplies the binder registry for picture-style cards. Each hook fills a LinkedHashMap, keyed by
 * binder interface, for one card. Extra binders come from the shared feed chain. Sub-binders come
 * from the shared ExtraRegistry and then, for ListCard cards, from a RecommendCardItem built from
 * the card's data.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.ListCard;
import com.tencent.reading.rss.feedlist.binding.RecommendCardItem;
import com.tencent.reading.rss.feedlist.cards.items.FeedItemProcessorChain;
import com.tencent.reading.rss.feedlist.registry.BaseRegistry;
import com.tencent.reading.rss.feedlist.registry.ExtraRegistry;

import java.util.LinkedHashMap;

public class PicDispatcher extends BaseRegistry {
    private FeedItemProcessorChain feedDispatcher = FeedItemProcessorChain.getInstance();

    private ExtraRegistry listDispatcher = ExtraRegistry.getInstance();

    private PicDispatcher() {
    }

    public static PicDispatcher getInstance() {
        return Holder.instance;
    }

    @Override
    protected void registerExtraBinders(CardData<Item> source, LinkedHashMap<Class<? extends CardData>, CardData<Item>> map) {
        feedDispatcher.registerBinders(source, map);
    }

    @Override
    protected void registerSubBinders(CardData<Item> carData, LinkedHashMap<Class<? extends CardData>, CardData<Item>> extra) {
        listDispatcher.registerBinders(carData, extra);
        if (carData instanceof ListCard) {
            // This runs after listDispatcher.registerBinders. If that call already put a ListCard
            // entry, this put replaces its value, and the LinkedHashMap keeps the key in its first
            // position.
            extra.put(ListCard.class, new RecommendCardItem(carData.getData()));
        }
    }


    /**
     * The JVM initializes Holder on the first getInstance call, so one instance is built lazily
     * without explicit locking.
     */
    private static final class Holder {
        private static final PicDispatcher instance = new PicDispatcher();
    }
}
