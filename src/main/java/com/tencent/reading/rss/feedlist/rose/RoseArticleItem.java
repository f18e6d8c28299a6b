/*
 * A rose card that also implements ToggleCard. It forwards cover URL, title size, selection, title
 * visibility and tag info to the binder registered under ToggleCard.class. Its AdapterCard method
 * and bar styles come from RoseItemBase, and its position is ListDimens.listImageWidth.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public class RoseArticleItem extends RoseItemBase implements ToggleCard<Item> {
    public RoseArticleItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.listImageWidth);
    }

    /**
     * Distinct from getRoseLiveComponent in the base, which serves AdapterCard. This binder is
     * looked up again on each call.
     */
    public ToggleCard<Item> getFeedComponent() {
        return getBinder(ToggleCard.class);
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
    public boolean isSelected2() {
        return getFeedComponent().isSelected2();
    }

    @Override
    public boolean isTitleHidden() {
        return getFeedComponent().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getFeedComponent().getTagInfo();
    }
}
