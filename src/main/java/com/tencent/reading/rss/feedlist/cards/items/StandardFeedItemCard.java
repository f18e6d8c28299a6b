/*
 * Card that adds cover URL, title size, title hiding, a selection flag and tag info. Each of these
 * is forwarded to the ToggleCard sub-binder, which is fetched on every call. All other members
 * come from AbstractFeedItemCard.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public class StandardFeedItemCard extends AbstractFeedItemCard implements ToggleCard<Item> {

    public StandardFeedItemCard(Item item, ChannelSource channelSource) {
        super(item, channelSource);
        // Uses the same list image width as the simple and map cards, and stores it in the core
        // delegate.
        setPosition(ListDimens.listImageWidth);
    }

    public ToggleCard<Item> getStandardDelegate() {
        return getBinder(ToggleCard.class);
    }

    @Override
    public String getCoverUrl() {
        return getStandardDelegate().getCoverUrl();
    }

    @Override
    public Size getTitleSize() {
        return getStandardDelegate().getTitleSize();
    }

    @Override
    public boolean isSelected2() {
        return getStandardDelegate().isSelected2();
    }

    @Override
    public boolean isTitleHidden() {
        return getStandardDelegate().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getStandardDelegate().getTagInfo();
    }
}
