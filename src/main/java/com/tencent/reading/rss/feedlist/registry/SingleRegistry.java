/*
 * Adds a CommentCardItem, keyed by CommentCard, for comment cards that are not also
 * ItemCardComposite; any other card leaves the map unchanged.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.CommentCard;
import com.tencent.reading.rss.feedlist.binding.CommentCardItem;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingleRegistry extends AbstractRegistry {

    private static final class Holder {
        private static final SingleRegistry INSTANCE = new SingleRegistry();
    }

    public static SingleRegistry getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // ItemCardComposite cards are left out even when they implement CommentCard, so
        // ItemBinder.getComments returns an empty array for them.
        if (binder instanceof CommentCard && !(binder instanceof ItemCardComposite)) {
            // 评论区域
            binders.put(CommentCard.class, new CommentCardItem(binder.getData()));
        }
        return binders;
    }

}
