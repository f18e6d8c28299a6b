/*
 * Converts items to feed row data by asking the registered handlers in order and using the first
 * one whose matches accepts the item, with LegacyItemData as the fallback. Subclasses add their
 * handlers in registerHandlers, which the constructor calls, so registration order sets priority.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each item into item data using the first registered handler that matches it.
 */
public abstract class FeedItemDispatcher implements FeedItemSource<FeedItem<Item>, Item> {

    /**
     * Initialized at declaration so it exists before the constructor calls registerHandlers.
     */
    protected List<FeedItemHandler<? extends FeedItem<Item>, Item>> handlers = new ArrayList<>(10);

    protected FeedItemDispatcher() {
        registerHandlers();
    }

    @Override
    public int getCount() {
        // Counts handlers, not items.
        return handlers.size();
    }

    @Override
    public int findIndex(Item item) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).matches(item)) {
                return i;
            }
        }
        // -1 means no handler matches; createData then falls back to LegacyItemData.
        return -1;
    }

    @Override
    public FeedItem<Item> createData(Item item, IBaseContext baseContext) {
        for (FeedItemHandler<? extends FeedItem<Item>, Item> handler : handlers) {
            if (handler.matches(item)) {
                return handler.createData(item, baseContext);
            }
        }
        return new LegacyItemData(item);
    }

    @Override
    public List<? extends FeedItem<Item>> createDataList(List<? extends Item> items, IBaseContext baseContext) {
        // A null input yields null, not an empty list; otherwise the result has one entry per item
        // in the same order.
        if (items == null) {
            return null;
        }
        List<FeedItem<Item>> result = new ArrayList<>();
        for (Item item : items) {
            result.add(createData(item, baseContext));
        }
        return result;
    }

    public void addHandler(FeedItemHandler<? extends FeedItem<Item>, Item> feedItemHandler) {
        handlers.add(feedItemHandler);
    }

    protected abstract void registerHandlers();
}
