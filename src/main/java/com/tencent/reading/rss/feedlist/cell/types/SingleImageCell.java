/*
 * Single-image cell that forwards cover, size, title visibility and tag info to the CompositeCard
 * binder. It replaces the title cell with that binder's sub-layout, so every title and layout call
 * inherited from FeedItemCell goes there.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.CompositeCard;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

/**
 * 单张图片的条目
 */
public class SingleImageCell extends FeedItemCell implements CompositeCard<Item> {
    public SingleImageCell(Item data, ChannelSource source) {
        super(data, source);
    }

    public CompositeCard<Item> getSingleCell() {
        return getBinder(CompositeCard.class);
    }

    @Override
    public String getCoverUrl() {
        return getSingleCell().getCoverUrl();
    }

    @Override
    public Size getTitleSize() {
        return getSingleCell().getTitleSize();
    }

    @Override
    public boolean isTitleHidden() {
        return getSingleCell().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getSingleCell().getTagInfo();
    }

    @Override
    public LayoutCard<Item> getTitleCell() {
        // FeedItemCell's constructor already calls getTitleCell, so the title settings made there
        // are applied to this sub-layout.
        return getSubLayout();
    }

    @Override
    public LayoutCard<Item> getSubLayout() {
        // Fetches the composite binder on each call.
        return getSingleCell().getSubLayout();
    }
}
