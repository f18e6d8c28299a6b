/*
 * A picture-style card that also implements ToggleCard. It answers each ToggleCard method by
 * forwarding to the binder registered under ToggleCard.class, alongside the ListCard forwarding it
 * inherits. Its constructor sets the position to ListDimens.listImageWidth.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public class PicStyleThreeItem extends PicItemBase implements ToggleCard<Item> {
    public PicStyleThreeItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.listImageWidth);
    }

    /**
     * Separate from getPicComponent, which returns the ListCard binder; both binders are looked up
     * afresh on each call.
     */
    public ToggleCard<Item> getPicComponent2() {
        return getBinder(ToggleCard.class);
    }

    @Override
    public boolean isSelected2() {
        return getPicComponent2().isSelected2();
    }

    @Override
    public String getCoverUrl() {
        return getPicComponent2().getCoverUrl();
    }

    @Override
    public Size getTitleSize() {
        return getPicComponent2().getTitleSize();
    }

    @Override
    public boolean isTitleHidden() {
        return getPicComponent2().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getPicComponent2().getTagInfo();
    }
}
