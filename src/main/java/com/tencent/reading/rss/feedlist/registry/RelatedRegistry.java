/*
 * Adds a MarginCardItem, keyed by CounterCard, for cards that implement CounterCard; any other
 * card leaves the map unchanged.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.CounterCard;
import com.tencent.reading.rss.feedlist.binding.MarginCardItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class RelatedRegistry extends AbstractRegistry {

    private static final class Holder {
        private static final RelatedRegistry INSTANCE = new RelatedRegistry();
    }

    public static RelatedRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private RelatedRegistry() {
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // BaseRegistry runs this registry last, so this entry is the innermost view binder unless
        // a hook had already put a CounterCard key; ItemBinder reaches it through getPageBinder.
        if (binder instanceof CounterCard) {
            binders.put(CounterCard.class, new MarginCardItem(binder.getData()));
        }
        return binders;
    }

}
