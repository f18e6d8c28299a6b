/*
 * Singleton registry that maps binding interfaces to sub-binders built from a card's payload. Its
 * two hook overrides put a RecommendCardItem under ListCard.class for ListCard data. They put a
 * SimpleCardItem under CardDataBase.class for CardDataBase data that is not also a CompositeCard.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.CardDataBase;
import com.tencent.reading.rss.feedlist.binding.CompositeCard;
import com.tencent.reading.rss.feedlist.binding.ListCard;
import com.tencent.reading.rss.feedlist.binding.RecommendCardItem;
import com.tencent.reading.rss.feedlist.binding.SimpleCardItem;
import com.tencent.reading.rss.feedlist.registry.BaseRegistry;

import java.util.LinkedHashMap;

/**
 * Rule for instantiating {@link RecommendCardItem}.
 */
public class CellRegistry extends BaseRegistry{
    private CellRegistry() {
    }

    public static CellRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void registerSubBinders(CardData<Item> data, LinkedHashMap<Class<? extends CardData>, CardData<Item>> registry) {
        if (data instanceof ListCard) {
            // Keyed by ListCard.class, the same class FeedItemCell passes to getBinder for its
            // info cell.
            registry.put(ListCard.class, new RecommendCardItem(data.getData()));
        }
    }

    @Override
    protected void registerExtraBinders(CardData<Item> data, LinkedHashMap<Class<? extends CardData>, CardData<Item>> registry) {
        // SingleImageCell implements both CardDataBase and CompositeCard, so it is skipped here
        // and gets no SimpleCardItem entry.
        if (data instanceof CardDataBase && !(data instanceof CompositeCard)) {
            registry.put(CardDataBase.class, new SimpleCardItem(data.getData()));
        }
    }

    /**
     * Holder idiom: INSTANCE is built lazily on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final CellRegistry INSTANCE = new CellRegistry();
    }
}
