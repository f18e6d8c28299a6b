/*
 * Supplies the binder registry for rose cards. For a card that is an AdapterCard, the sub-binders
 * step adds an AdCard, built from the card's data, under AdapterCard.class. Extra binders are
 * delegated to the shared FeedItemProcessorChain, the same chain PicDispatcher uses.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.AdapterCard;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.AdCard;
import com.tencent.reading.rss.feedlist.cards.items.FeedItemProcessorChain;
import com.tencent.reading.rss.feedlist.registry.BaseRegistry;

import java.util.LinkedHashMap;

public class RoseDispatcher extends BaseRegistry {
    private FeedItemProcessorChain feedDispatcher = FeedItemProcessorChain.getInstance();

    private RoseDispatcher() {
    }

    public static RoseDispatcher getInstance() {
        return Holder.instance;
    }

    @Override
    protected void registerSubBinders(CardData<Item> source, LinkedHashMap<Class<? extends CardData>, CardData<Item>> map) {
        // RoseItemBase implements AdapterCard, so every rose card gets this entry.
        // getRoseLiveComponent asks for a binder by this same key.
        if (source instanceof AdapterCard) {
            map.put(AdapterCard.class, new AdCard(source.getData()));
        }
    }

    @Override
    protected void registerExtraBinders(CardData<Item> source, LinkedHashMap<Class<? extends CardData>, CardData<Item>> map) {
        feedDispatcher.registerBinders(source, map);
    }

    /**
     * Lazy holder: the single instance is created when getInstance first touches Holder.
     */
    private static final class Holder {
        private static final RoseDispatcher instance = new RoseDispatcher();
    }
}
