/*
 * A picture-style card that implements ItemCardComposite by forwarding to the binder registered
 * under ItemCardComposite.class. Unlike the other picture styles, it sets its position to
 * ListDimens.titleWidth instead of listImageWidth.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;
import com.tencent.reading.rss.feedlist.binding.ItemCardInfo;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public class PicStyleZeroItem extends PicItemBase implements ItemCardComposite<Item> {

    public PicStyleZeroItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.titleWidth);
    }

    public ItemCardComposite<Item> getFeedComponent() {
        return getBinder(ItemCardComposite.class);
    }

    @Override
    public LayoutCard<Item> getLayoutInfo() {
        return getFeedComponent().getLayoutInfo();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean b) {
        // Passes the flag through unchanged; the binder decides what it means.
        return getFeedComponent().getTitleLayoutParam(b);
    }

    @Override
    public ItemCardInfo<Item> getCardInfo() {
        return getFeedComponent().getCardInfo();
    }

    @Override
    public String getCoverUrl() {
        return getFeedComponent().getCoverUrl();
    }

    @Override
    public Size getTitleSize() {
        return getFeedComponent().getTitleSize();
    }

    @Override
    public boolean isTitleHidden() {
        return getFeedComponent().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getFeedComponent().getTagInfo();
    }

    /**
     * Returns the same value as getLayoutInfo, so the text delegate and the layout info always
     * come from the one ItemCardComposite binder.
     */
    @Override
    public LayoutCard<Item> getTextDelegate() {
        return getLayoutInfo();
    }

    /**
     * Same pattern: the core delegate is the forwarded card info, not a separate object held by
     * this card.
     */
    @Override
    public ItemCardInfo<Item> getCoreDelegate() {
        return getCardInfo();
    }
}
