/*
 * Singleton registry that decides which sub-binders a feed card receives. The shared ExtraRegistry
 * fills the standard set, and then an ArticleCard is added as the ItemCardInfo binder for plain
 * card-info cards. The holder class gives lazy, thread-safe creation on the first getInstance
 * call.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.ArticleCard;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;
import com.tencent.reading.rss.feedlist.binding.ItemCardInfo;
import com.tencent.reading.rss.feedlist.registry.BaseRegistry;
import com.tencent.reading.rss.feedlist.registry.ExtraRegistry;

import java.util.LinkedHashMap;

public class FeedItemProcessorChain extends BaseRegistry {

    private static final class InstanceHolder {
        private static final FeedItemProcessorChain INSTANCE = new FeedItemProcessorChain();
    }

    public static FeedItemProcessorChain getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ExtraRegistry registry = ExtraRegistry.getInstance();

    private FeedItemProcessorChain() {
        super();
    }

    @Override
    protected void registerSubBinders(CardData<Item> card, LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        registry.registerBinders(card, binders);
    }

    @Override
    protected void registerExtraBinders(CardData<Item> card, LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // Composite cards supply their own card info; plain ones get an article binder
        if (card instanceof ItemCardInfo && !(card instanceof ItemCardComposite)) {
            // If an ItemCardInfo entry is already in the map, put replaces its value but keeps its
            // original insertion position in the LinkedHashMap. The ArticleCard wraps the same
            // Item as the card.
            binders.put(ItemCardInfo.class, new ArticleCard(card.getData()));
        }
    }
}
