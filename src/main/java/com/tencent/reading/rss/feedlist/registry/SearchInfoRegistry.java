/*
 * Adds a SearchTagItem, keyed by SearchInfoHolder, for cards that implement SearchInfoHolder; any
 * other card leaves the map unchanged.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.SearchInfoHolder;
import com.tencent.reading.rss.feedlist.binding.SearchTagItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchInfoRegistry extends AbstractRegistry {

    private static final class Holder {
        private static final SearchInfoRegistry INSTANCE = new SearchInfoRegistry();
    }

    public static SearchInfoRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private SearchInfoRegistry() {
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // ItemBinder's getSearchInfo and setSearchInfo forward to this entry, so without it they
        // throw NullPointerException.
        if (binder instanceof SearchInfoHolder) {
            binders.put(SearchInfoHolder.class, new SearchTagItem(binder.getData()));
        }
        return binders;
    }

}
