/*
 * Singleton binder builder for picture cards. Its primary step first lets RelatedBinderBuilder
 * fill the delegate map and then puts a RssCatItemWrapper under CatListFeedItem.class. Its extra
 * step defers to the shared ComponentChain, just as the live registry does.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.builder.FeedBuilderBase;
import com.tencent.reading.rss.feedlist.builder.RelatedBinderBuilder;
import com.tencent.reading.rss.feedlist.card.CatListFeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.RssCatItemWrapper;
import com.tencent.reading.rss.feedlist.itemtype.ComponentChain;

import java.util.LinkedHashMap;

public class PictureItemRegistry extends FeedBuilderBase {
    private ComponentChain baseRegistry;
    private RelatedBinderBuilder pictureRegistry;

    /**
     * Both collaborators are singletons, captured once here and shared by every card.
     */
    private PictureItemRegistry() {
        baseRegistry = ComponentChain.getInstance();
        pictureRegistry = RelatedBinderBuilder.getInstance();
    }

    public static PictureItemRegistry getInstance() {
        return Holder.instance;
    }

    @Override
    protected void addPrimaryBinders(FeedItem<Item> card, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> delegateMap) {
        pictureRegistry.buildBinders(card, delegateMap);
        // This runs after pictureRegistry. If that builder also wrote a CatListFeedItem entry,
        // this put replaces its value, while the LinkedHashMap keeps the key at its first
        // insertion position.
        if (card instanceof CatListFeedItem) {
            delegateMap.put(CatListFeedItem.class, new RssCatItemWrapper(card.getData()));
        }
    }

    @Override
    protected void addExtraBinders(FeedItem<Item> card, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> delegateMap) {
        baseRegistry.buildBinders(card, delegateMap);
    }

    // Lazily initialised singleton holder
    private static final class Holder {
        /**
         * Created once, on the first getInstance call, by JVM class initialisation.
         */
        public static final PictureItemRegistry instance = new PictureItemRegistry();
    }
}
