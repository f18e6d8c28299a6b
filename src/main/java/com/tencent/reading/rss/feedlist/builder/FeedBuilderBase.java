/*
 * Sets the order of builder steps for Item cards. Shared singleton builders each add entries to
 * one map, and subclasses insert their own entries at two hook points. Because map order is chain
 * order, this sequence of calls decides where each binder appears.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.hotsearch.HotSearchBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

abstract public class FeedBuilderBase extends BaseBinderBuilder {

    protected FeedBuilderBase() {
    }

    private MainBinderBuilder mainBuilder = MainBinderBuilder.getInstance();
    private SubItemBinderBuilder subItemBuilder = SubItemBinderBuilder.getInstance();
    private ListBinderBuilder listBuilder = ListBinderBuilder.getInstance();
    private SearchBinderBuilder searchBuilder = SearchBinderBuilder.getInstance();
    private ExcludeBinderBuilder excludeBuilder = ExcludeBinderBuilder.getInstance();
    private final HotSearchBuilder hotSearchBuilder = HotSearchBuilder.getInstance();

    @Override
    public Map<Class<? extends FeedItem>, FeedItem<Item>>
    buildBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders) {
        // Entries put first sit earliest in the chain, and a later step that puts the same key
        // replaces the binder without moving it; sub-item binders therefore lead and list binders
        // come last.
        subItemBuilder.buildBinders(feedItem, builtBinders);
        addPrimaryBinders(feedItem, builtBinders);
        mainBuilder.buildBinders(feedItem, builtBinders);
        excludeBuilder.buildBinders(feedItem, builtBinders);
        addExtraBinders(feedItem, builtBinders);
        // The hot-search builder's return value is not used here; it works only through its puts
        // into builtBinders.
        hotSearchBuilder.buildBinders(feedItem, builtBinders);

        searchBuilder.buildBinders(feedItem, builtBinders);
        listBuilder.buildBinders(feedItem, builtBinders);
        return builtBinders;
    }

    abstract protected void addPrimaryBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders);

    abstract protected void addExtraBinders(FeedItem<Item> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Item>> builtBinders);
}
