/*
 * GIF cell that forwards cover URL, title visibility, tag info and selection state to the
 * VideoCard binder. It sizes the image from the first GIF photo's dimensions when those are
 * usable.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.VideoCard;
import com.tencent.reading.rss.feedlist.view.ImageSizeCalculator;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

/**
 * gif图片的条目.
 */
public class PhotoGalleryCell extends FeedItemCell implements VideoCard<Item> {
    public PhotoGalleryCell(Item data, ChannelSource source) {
        super(data, source);
        // For "media_" channels the gallery binder's second selection flag is cleared during
        // construction; a null server id would throw here.
        if (source.getServerId().startsWith("media_")) {
            getGalleryCell().setSelected2(false);
        }
    }

    public VideoCard<Item> getGalleryCell() {
        return getBinder(VideoCard.class);
    }

    @Override
    public String getCoverUrl() {
        return getGalleryCell().getCoverUrl();
    }

    @Override
    public Size getTitleSize() {
        try {
            // Any failure reaching the first photo, such as a missing gif channel or an empty
            // array, is caught below and falls back to the binder's size.
            PhotoGalleryItem photo = getData().getGif_channel().getGif_photos()[0];
            int height = photo.height;
            int width = photo.width;
            // Zero or negative dimensions also fall back; for example width 400 and height 300 go
            // to calculate(fullImageWidth, 400, 300).
            if (height > 0 && width > 0) {
                return ImageSizeCalculator.calculate(ListDimens.fullImageWidth, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getGalleryCell().getTitleSize();
    }

    @Override
    public boolean isTitleHidden() {
        return getGalleryCell().isTitleHidden();
    }

    @Override
    public NamedCount getTagInfo() {
        return getGalleryCell().getTagInfo();
    }

    @Override
    public boolean isSelected3() {
        return getGalleryCell().isSelected3();
    }

    @Override
    public void setSelected2(boolean selected) {
        getGalleryCell().setSelected2(selected);
    }
}
