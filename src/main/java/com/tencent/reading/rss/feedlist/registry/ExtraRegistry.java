/*
 * Adds a SeparatorCardItem, keyed by TextCard, for cards that implement TextCard, and leaves the
 * map unchanged for any other card.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.SeparatorCardItem;
import com.tencent.reading.rss.feedlist.binding.TextCard;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtraRegistry extends AbstractRegistry {

    /**
     * The JVM creates INSTANCE once, the first time getInstance touches Holder, so every caller
     * shares one registry.
     */
    private static final class Holder {
        private static final ExtraRegistry INSTANCE = new ExtraRegistry();
    }

    public static ExtraRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private ExtraRegistry() {
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        if (binder instanceof TextCard) {
            // 分割线卡片
            binders.put(TextCard.class, new SeparatorCardItem(binder.getData()));
        }
        return binders;
    }

}
