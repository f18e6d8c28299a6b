/*
 * Card backed by an ItemCardComposite sub-binder, which supplies the card-info and layout
 * delegates as well as cover, title and tag data. Because getCoreDelegate and getTextDelegate are
 * overridden, every inherited card-info and text-layout call goes to objects returned by the
 * composite. getImageDelegate is not overridden, so it still uses the registry's TextCard binder.
 * Since the card is a composite, FeedItemProcessorChain adds no ArticleCard for it.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;
import com.tencent.reading.rss.feedlist.binding.ItemCardInfo;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public class VariantFeedItemCard extends AbstractFeedItemCard implements ItemCardComposite<Item> {

    public VariantFeedItemCard(Item item, ChannelSource channelSource) {
        super(item, channelSource);
        // Uses the title width rather than the list image width. Because getCoreDelegate is
        // overridden, this position is stored in the composite's card info.
        setPosition(ListDimens.titleWidth);
    }

    public ItemCardComposite<Item> getVariantDelegate() {
        return getBinder(ItemCardComposite.class);
    }

    @Override
    public LayoutCard<Item> getLayoutInfo() {
        return getVariantDelegate().getLayoutInfo();
    }

    @Override
    public ItemCardInfo<Item> getCardInfo() {
        return getVariantDelegate().getCardInfo();
    }

    @Override
    public String getCoverUrl() {
        return getVariantDelegate().getCoverUrl();
    }

    @Override
    public boolean isTitleHidden() {
        return getVariantDelegate().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getVariantDelegate().getTagInfo();
    }

    @Override
    public Size getTitleSize() {
        return getVariantDelegate().getTitleSize();
    }

    @Override
    public LayoutCard<Item> getTextDelegate() {
        return getLayoutInfo();
    }

    @Override
    public ItemCardInfo<Item> getCoreDelegate() {
        return getCardInfo();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean animationOn) {
        // Overrides the inherited forwarder so the title layout param comes from the composite
        // itself rather than from its getLayoutInfo delegate.
        return getVariantDelegate().getTitleLayoutParam(animationOn);
    }
}
