/*
 * Adapts a news Item for the card drawn by AmuseViewBinder and holds no state of its own beyond
 * the item.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.AmuseViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class PaddedItemWrapper extends ItemWrapper implements MarkableFeedItem<Item> {
    public PaddedItemWrapper(Item data) {
        super(data);
    }

    @Override // com.tencent.reading.rss.feedlist.card.MarkableFeedItem
    public ItemViewBinder<MarkableFeedItem<Item>> createViewBinder(Context c) {
        // Both margins use the same item_title_padding pixel offset, so they are always equal.
        return new AmuseViewBinder<MarkableFeedItem<Item>>(c).setPrimaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_title_padding)).setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_title_padding)).setGravity(1);
    }
}
