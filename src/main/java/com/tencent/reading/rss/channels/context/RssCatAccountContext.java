/*
 * Account context for an RSS category item. The server id and cache key are the prefix followed by
 * the item's chlid. The account params carry source type "1" together with the item's media id,
 * openid and chlidType.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.model.pojo.RssCatListItem;

public class RssCatAccountContext extends AbstractAccountContext implements IRssAccountContext {

    protected RssCatListItem catItem;

    public RssCatAccountContext(Context context, RssCatListItem catItem, String prefix, String listId, String posStr) {
        super(context, prefix + catItem.getChlid(), listId, posStr);
        this.channelPrefix = prefix;
        setCatItem(catItem);
    }

    public RssCatListItem getCatItem() {
        return catItem;
    }

    @Override
    public AccountInfoParams getAccountParams() {
        return new AccountInfoParams()
                .setSourceType("1")
                .setRealMediaId(catItem.getRealMediaId())
                .setOpenid(catItem.getOpenid())
                .setChlidType(catItem.chlidType);
    }

    /**
     * Swapping the item changes only getCatItem and later account params. The server id keeps the
     * chlid used at construction.
     */
    public RssCatAccountContext setCatItem(RssCatListItem catItem) {
        this.catItem = catItem;
        return this;

    }
}
