/*
 * Single shared builder that adds binders to a presenter's binder map depending on the interfaces
 * the presenter implements: a category binder when it is a CatListFeedItem and a padded marker
 * binder when it is a MarkableFeedItem. Each binder wraps the presenter's own Item.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.builder.FeedBuilderBase;
import com.tencent.reading.rss.feedlist.card.CatListFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.MarkableFeedItem;
import com.tencent.reading.rss.feedlist.card.PaddedItemWrapper;
import com.tencent.reading.rss.feedlist.card.RssCatItemWrapper;

import java.util.LinkedHashMap;

public class ComponentRegistry extends FeedBuilderBase {
    private ComponentRegistry() {
    }

    /**
     * The holder class is initialized only on the first call, and class initialization creates
     * exactly one instance.
     */
    public static ComponentRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected void addExtraBinders(FeedItem<Item> presenter, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> ret) {
        if (presenter instanceof MarkableFeedItem) {
            ret.put(MarkableFeedItem.class, new PaddedItemWrapper(presenter.getData()));
        }
    }

    @Override
    protected void addPrimaryBinders(FeedItem<Item> presenter, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> ret) {
        if (presenter instanceof CatListFeedItem) {
            ret.put(CatListFeedItem.class, new RssCatItemWrapper(presenter.getData()));
        }
    }

    // Lazily initialized singleton holder
    private static final class SingletonHolder {
        public static final ComponentRegistry INSTANCE = new ComponentRegistry();
    }
}
