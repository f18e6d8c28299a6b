/*
 * Supplies binder sets for feed items as a single shared instance. Primary binders come from the
 * RelatedBinderBuilder instance, and one extra FeedItemDisplay binder is added for display items
 * that are not full items. Both steps write into the map handed in by FeedBuilderBase.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.builder.FeedBuilderBase;
import com.tencent.reading.rss.feedlist.builder.RelatedBinderBuilder;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.NewsItemWrapper;

import java.util.LinkedHashMap;

public class ComponentChain
        extends FeedBuilderBase
{

    private RelatedBinderBuilder delegate;

    private ComponentChain()
    {
        delegate = RelatedBinderBuilder.getInstance();
    }

    public static ComponentChain getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void addPrimaryBinders(final FeedItem<Item> component, final LinkedHashMap<Class<?extends FeedItem>,
            FeedItem<Item>> fold)
    {
        delegate.buildBinders(component, fold);
    }

    @Override
    protected void addExtraBinders(
            final FeedItem<Item> component,
            final LinkedHashMap<Class<?extends FeedItem>, FeedItem<Item>> fold)
    {
        // Display items that are not full items get a default display binder
        if ((component instanceof FeedItemDisplay) && !(component instanceof FullFeedItem)) {
            // put replaces any value already stored under FeedItemDisplay.class and keeps that
            // key's place in iteration order. For example, a DefaultItem passes both checks, while
            // a MultiTypeItem, being a FullFeedItem, gets no wrapper.
            fold.put(FeedItemDisplay.class, new NewsItemWrapper(component.getData()));
        }
    }

    /**
     * The holder defers creating the instance until getInstance first touches it, and JVM class
     * initialization creates it exactly once, even with concurrent callers.
     */
    private static final class InstanceHolder
    {

        public static final ComponentChain INSTANCE;

        static {
            INSTANCE = new ComponentChain();
        }
    }

}
