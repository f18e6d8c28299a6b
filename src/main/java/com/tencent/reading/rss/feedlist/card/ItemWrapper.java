/*
 * Base for wrappers around a news Item that maps the generic FeedItem accessors onto item fields:
 * getTitle2 gives the id, getId2 gives the article type, and isRead is true only when smallHeight
 * equals 1.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.model.pojo.Item;

public abstract class ItemWrapper extends DataHolder<Item> {
    public ItemWrapper(Item item) {
        super(item);
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItem
    public String getTitle2() {
        return getData().getId();
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItem
    public boolean isRead() {
        return ((Item) getData()).smallHeight == 1;
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItem
    public String getId2() {
        return getData().getArticletype();
    }
}
