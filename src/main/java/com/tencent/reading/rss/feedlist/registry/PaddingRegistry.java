/*
 * Adds a PaddedCardItem, keyed by PaddedSelectable, for cards that implement PaddedSelectable; any
 * other card leaves the map unchanged.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.PaddedCardItem;
import com.tencent.reading.rss.feedlist.binding.PaddedSelectable;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaddingRegistry extends AbstractRegistry {

    private static final class Holder {
        private static final PaddingRegistry INSTANCE = new PaddingRegistry();
    }

    public static PaddingRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private PaddingRegistry() {
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // BaseRegistry runs this registry first, so this entry becomes the outermost view binder;
        // ItemBinder's padding and selection accessors read it back through getCounterBinder.
        if (binder instanceof PaddedSelectable) {
            binders.put(PaddedSelectable.class, new PaddedCardItem(binder.getData()));
        }
        return binders;
    }

}
