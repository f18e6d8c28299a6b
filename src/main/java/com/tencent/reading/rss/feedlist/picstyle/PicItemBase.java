/*
 * Base for picture-style feed cards. It picks PicDispatcher as the binder registry and answers
 * every ListCard method by forwarding to the binder registered under ListCard.class. Subclasses
 * add forwarding for their own extra binder interface on top of this.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ListCard;
import com.tencent.reading.rss.feedlist.cards.items.AbstractFeedItemCard;
import com.tencent.reading.rss.feedlist.registry.BinderRegistry;

public abstract class PicItemBase extends AbstractFeedItemCard implements ListCard<Item> {
    public PicItemBase(Item data, ChannelSource source) {
        super(data, source);
        // setLoading is overridden below to forward to the ListCard binder. This call, made after
        // super(data, source), therefore clears the loading flag on that binder and not on the
        // card itself.
        setLoading(false);
    }

    @Override
    protected BinderRegistry<Item> createRegistry() {
        return PicDispatcher.getInstance();
    }

    /**
     * The binder is looked up on each call and not cached. Every forwarding method below goes
     * through it, so each assumes a ListCard binder is registered for this card.
     */
    public ListCard<Item> getPicComponent() {
        return getBinder(ListCard.class);
    }

    @Override
    public String getHeaderText() {
        return getPicComponent().getHeaderText();
    }

    @Override
    public String getSummary() {
        return getPicComponent().getSummary();
    }

    @Override
    public String getFooterText() {
        return getPicComponent().getFooterText();
    }

    @Override
    public RssCatListItem getCatListItem() {
        return getPicComponent().getCatListItem();
    }

    @Override
    public void setLoading(boolean loading) {
        getPicComponent().setLoading(loading);
    }

    @Override
    public boolean isLoaded() {
        return getPicComponent().isLoaded();
    }

    @Override
    public boolean isPinned() {
        return getPicComponent().isPinned();
    }

    @Override
    public void setDismissed(boolean dismissed) {
        getPicComponent().setDismissed(dismissed);
    }
}
