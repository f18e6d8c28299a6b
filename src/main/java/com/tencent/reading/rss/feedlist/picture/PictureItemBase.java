/*
 * Base for picture cards. Selection, the favourite flag, the category item, the avatar, the
 * nickname and the signature are all read from and written to the CatListFeedItem binder, not to
 * fields here. PictureItemRegistry is named as the binder builder, and new cards start unselected.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.builder.BinderBuilder;
import com.tencent.reading.rss.feedlist.card.CatListFeedItem;
import com.tencent.reading.rss.feedlist.itemtype.BaseFeedItem;

public abstract class PictureItemBase extends BaseFeedItem implements CatListFeedItem<Item> {
    public PictureItemBase(Item data, IBaseContext context) {
        super(data, context);
        // This calls the overridden setSelected, so the CatListFeedItem binder must already be
        // reachable once super(data, context) returns.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        getPictureDelegate().setSelected(selected);
    }

    @Override
    public boolean isSelected() {
        return getPictureDelegate().isSelected();
    }

    @Override
    public RssCatListItem getCatItem() {
        return getPictureDelegate().getCatItem();
    }

    public CatListFeedItem<Item> getPictureDelegate() {
        // PictureItemRegistry puts a RssCatItemWrapper under this key for each card that is a
        // CatListFeedItem, and every PictureItemBase is one.
        return getBinder(CatListFeedItem.class);
    }

    @Override
    protected BinderBuilder<Item> createBuilder() {
        return PictureItemRegistry.getInstance();
    }

    @Override
    public void setFavorite(boolean favorite) {
        getPictureDelegate().setFavorite(favorite);
    }

    @Override
    public String getAvatarUrl() {
        return getPictureDelegate().getAvatarUrl();
    }

    @Override
    public boolean isFavorite() {
        return getPictureDelegate().isFavorite();
    }

    @Override
    public String getNickname() {
        return getPictureDelegate().getNickname();
    }

    @Override
    public String getSignature() {
        return getPictureDelegate().getSignature();
    }
}
