/*
 * Adds the main content binders for an Item card. First comes one layout binder, chosen by which
 * interface the item implements. Then optional tag, image and gif binders follow, each keyed by
 * the interface that triggered it. A singleton holder supplies the shared instance.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.CompositeFeedItem;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.GifFeedItem;
import com.tencent.reading.rss.feedlist.card.ImageItemWrapper;
import com.tencent.reading.rss.feedlist.card.SwitchableFeedItem;
import com.tencent.reading.rss.feedlist.card.TagItemWrapper;
import com.tencent.reading.rss.feedlist.card.TitleItemWrapper;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainBinderBuilder extends BaseBinderBuilder {
    private MainBinderBuilder() {
    }

    public static MainBinderBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>> buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        // FullFeedItem is checked before TitleLayoutFeedItem, so an item implementing both gets
        // only the composite binder and the map never holds both layout entries.
        if (feedItem instanceof FullFeedItem) {
            builtBinders.put(FullFeedItem.class, new CompositeFeedItem(feedItem.getData()));
        } else if (feedItem instanceof TitleLayoutFeedItem) {
            builtBinders.put(TitleLayoutFeedItem.class, new TitleItemWrapper(feedItem.getData()));
        }

        // These three checks are independent, so an item may get any mix of them; their put order
        // of tag, image, gif sets their chain order after the layout binder.
        if (feedItem instanceof ToggleableFeedItem) {
            builtBinders.put(ToggleableFeedItem.class, new TagItemWrapper(feedItem.getData()));
        }

        if (feedItem instanceof FaceFeedItem) {
            builtBinders.put(FaceFeedItem.class, new ImageItemWrapper(feedItem.getData()));
        }

        if (feedItem instanceof SwitchableFeedItem) {
            builtBinders.put(SwitchableFeedItem.class, new GifFeedItem(feedItem.getData()));
        }
        return builtBinders;
    }

    private static final class SingletonHolder {
        public static final MainBinderBuilder INSTANCE = new MainBinderBuilder();
    }
}
