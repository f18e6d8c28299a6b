/*
 * Maps feed Items to card data by asking an ordered list of filters, which subclasses register in
 * initStyles(), whether each one supports the item. The first supporting filter decides both the
 * view type, which is its index in the list, and the conversion. Registration order therefore sets
 * priority and keeps the two results in step.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由
 */
public abstract class AbsFeedItemRouter implements
        FeedItemConverter<CardData<Item>, Item> {

    protected List<FeedItemFilter<? extends CardData<Item>, Item>> styles;

    /**
     * initStyles() runs from this constructor, before a subclass's own field initializers have
     * run, so it must not rely on them.
     */
    protected AbsFeedItemRouter() {
        styles = new ArrayList<>(10);
        initStyles();
    }

    @Override
    public int getViewType(Item itemData) {
        // For styles [A, B] and an item only B supports, the loop returns 1.
        for (int i = 0; i < styles.size(); i++) {
            if (styles.get(i).isSupported(itemData)) {
                return i;
            }
        }
        // -1 means no filter matched; convertItem falls back to LegacyItemData for these same
        // items.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return styles.size();
    }

    public void addStyle(FeedItemFilter<? extends CardData<Item>, Item> style) {
        styles.add(style);
    }

    @Override
    public CardData<Item> convertItem(Item item, ChannelSource pvType) {
        for (FeedItemFilter<? extends CardData<Item>, Item> style : styles) {
            if (style.isSupported(item)) {
                return style.toItem(item, pvType);
            }
        }
        return new LegacyItemData(item);
    }

    @Override
    public List<? extends CardData<Item>> convertItems(List<? extends Item> itemData,
                                                       ChannelSource pvType) {
        // A null list yields null rather than an empty list.
        if (itemData == null) {
            return null;
        }
        List<CardData<Item>> items = new ArrayList<>();
        for (Item item : itemData) {
            items.add(convertItem(item, pvType));
        }
        return items;
    }

    protected abstract void initStyles();
}
