/*
 * Adapts an Item that carries an RSS category card for the channel head view, exposing the card's
 * icon, channel name and description along with two local flags. The selected and favorite flags
 * live only in this wrapper, never on the item. Every card getter returns an empty string when the
 * item has no card.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.feedlist.viewbinder.ChannelHeadViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class RssCatItemWrapper extends ItemWrapper implements CatListFeedItem<Item> {
    /**
     * Backs setSelected and isSelected; false until set.
     */
    boolean expanded;
    /**
     * Backs setFavorite and isFavorite; the constructor sets it to true, so a new wrapper counts
     * as a favorite.
     */
    boolean visible;

    public RssCatItemWrapper(Item item) {
        super(item);
        this.visible = true;
    }

    @Override
    public void setSelected(boolean selected) {
        this.expanded = selected;
    }

    @Override
    public boolean isSelected() {
        return this.expanded;
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public RssCatListItem getCatItem() {
        return getData().getCard();
    }

    @Override
    public ItemViewBinder<? extends CatListFeedItem<Item>> createViewBinder(Context c) {
        return new ChannelHeadViewBinder<CatListFeedItem<Item>>(c).setPrimaryMargin(Math.round(SkinManager.getInstance().getDimension(R.dimen.D10))).setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D10)).setGravity(1);
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public void setFavorite(boolean favorite) {
        this.visible = favorite;
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public String getAvatarUrl() {
        // getCatItem reads the card from the item again on each call rather than caching it.
        return getCatItem() == null ? "" : getCatItem().getIcon();
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public boolean isFavorite() {
        return this.visible;
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public String getNickname() {
        return getCatItem() == null ? "" : getCatItem().getChlname();
    }

    @Override // com.tencent.reading.rss.feedlist.card.CatListFeedItem
    public String getSignature() {
        if (getCatItem() == null) {
            return "";
        }
        // Prefers shortDesc when it is non-empty and otherwise falls back to getDesc.
        if (!TextUtils.isEmpty(getCatItem().shortDesc)) {
            return getCatItem().shortDesc;
        }
        return getCatItem().getDesc();
    }
}
