/*
 * Image-slide cell built on FeedItemCell. It forwards cover URL, title visibility and tag info to
 * the ToggleCard binder. It works out the displayed image size itself unless the article type is
 * "37".
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.view.ImageSizeCalculator;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

/**
 * 组图cell
 */
public class ImageSlideCell extends FeedItemCell implements ToggleCard<Item> {
    public ImageSlideCell(Item data, ChannelSource source) {
        super(data, source);
    }

    public ToggleCard<Item> getImageSlideCell() {
        return getBinder(ToggleCard.class);
    }

    /**
     * 获取封面地址
     */
    @Override
    public String getCoverUrl() {
        return getImageSlideCell().getCoverUrl();
    }

    /**
     * 图片的展示大小
     */
    @Override
    public Size getTitleSize() {
        // For article type "37" the binder's size is used unchanged.
        if ("37".equals(getData().getArticletype())) {
            return getImageSlideCell().getTitleSize();
        }
        // All three start at fullImageWidth, so with no slide entry for the cover URL the source
        // is treated as square and scaled to full width.
        int imageWidth = ListDimens.fullImageWidth, width = ListDimens.fullImageWidth, height = ListDimens.fullImageWidth;
        // The slide map is keyed by image URL; the cover URL from the binder selects which entry's
        // dimensions drive the size.
        ImageSlideItem imageSlideItem = getData().getImg_slide().get(getCoverUrl());
        if (imageSlideItem != null) {
            width = imageSlideItem.getWidth();
            height = imageSlideItem.getHeight();
        }
        return ImageSizeCalculator.calculate(imageWidth, width, height);
    }

    @Override
    public boolean isTitleHidden() {
        return getImageSlideCell().isTitleHidden();
    }

    /**
     * 文章类型为37且为视频条目
     */
    @Override
    public boolean isSelected2() {
        // True only when the article type is "37" and ChannelListItemHelper reports a video item;
        // either failing gives false.
        return "37".equals(getSubtitle()) && ChannelListItemHelper.isVideoItem(getData());
    }

    /**
     * 获取标记信息
     */
    @Override
    public NamedCount getTagInfo() {
        return getImageSlideCell().getTagInfo();
    }

}
