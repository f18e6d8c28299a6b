/*
 * Adds the main-body sub-cards of an Item card, choosing them from the interfaces the card
 * implements. At most one of the CompositeCard, ItemCardComposite and LayoutCard entries is added.
 * ToggleCard, FaceCard and VideoCard each add their own entry independently.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.CompositeCard;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.binding.GifCard;
import com.tencent.reading.rss.feedlist.binding.ImageCardItem;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.binding.ListTitleCardItem;
import com.tencent.reading.rss.feedlist.binding.MixedCard;
import com.tencent.reading.rss.feedlist.binding.PlayCardItem;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.binding.VideoCard;
import com.tencent.reading.rss.feedlist.binding.VideoCardItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainRegistry extends AbstractRegistry {

    private static final class Holder {
        private static final MainRegistry INSTANCE = new MainRegistry();
    }

    public static MainRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private MainRegistry() {
    }

    @Override
    public Map<Class<? extends CardData>, CardData<Item>> registerBinders(
            CardData<Item> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Item>> binders) {
        // 以下三类互斥，只注册其中一个
        if (binder instanceof CompositeCard) {
            // Checked first, so a card that implements both CompositeCard and LayoutCard gets only
            // the PlayCardItem entry.
            binders.put(CompositeCard.class, new PlayCardItem(binder.getData()));
        } else if (binder instanceof ItemCardComposite) {
            binders.put(ItemCardComposite.class, new MixedCard(binder.getData()));
        } else if (binder instanceof LayoutCard) {
            binders.put(LayoutCard.class, new ListTitleCardItem(binder.getData()));
        }
        // For a card that is a LayoutCard, ToggleCard and VideoCard, the entries go in as
        // LayoutCard, ToggleCard, VideoCard, which is also the order in which their view binders
        // nest.
        if (binder instanceof ToggleCard) {
            binders.put(ToggleCard.class, new VideoCardItem(binder.getData()));
        }
        if (binder instanceof FaceCard) {
            binders.put(FaceCard.class, new ImageCardItem(binder.getData()));
        }
        if (binder instanceof VideoCard) {
            binders.put(VideoCard.class, new GifCard(binder.getData()));
        }
        return binders;
    }

}
