/*
 * Presenter for gallery cards that forwards the SwitchableFeedItem calls to the binder registered
 * under that interface. The one exception is getTagStyle, which first tries to size the span from
 * the item's first gif and uses the component's style if that fails. Cards whose cache key starts
 * with "media_" start collapsed.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.SwitchableFeedItem;
import com.tencent.reading.rss.feedlist.view.ImageSizeUtil;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class GalleryPresenter extends BaseArticlePresenter implements SwitchableFeedItem<Item> {
    public GalleryPresenter(Item data, IBaseContext context) {
        super(data, context);
        // Runs after the base constructor, so the gallery binder is already available here.
        if (context.getCacheKey().startsWith("media_")) {
            getGalleryComponent().setExpanded(false);
        }
    }

    public SwitchableFeedItem<Item> getGalleryComponent() {
        return getBinder(SwitchableFeedItem.class);
    }

    @Override
    public TextWithNumber getTagView() {
        return getGalleryComponent().getTagView();
    }

    @Override
    public Span getTagStyle() {
        // Use the first gif's dimensions when they are valid
        try {
            // A null gif channel, a null photo array or an empty array each throws here and is
            // caught below, which leads to the component fallback.
            PhotoGalleryItem gif = getData().getGif_channel().getGif_photos()[0];
            int height = gif.height;
            int width = gif.width;
            if (height > 0 && width > 0) {
                // Uses the list item content height together with the gif's own width and height.
                return ImageSizeUtil.createSpan(ChannelDimens.listItemContentHeight, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached without an exception when the gif's width or height is zero or negative.
        return getGalleryComponent().getTagStyle();
    }

    @Override
    public void setExpanded(boolean expanded) {
        getGalleryComponent().setExpanded(expanded);
    }

    @Override
    public boolean isExpanded() {
        return getGalleryComponent().isExpanded();
    }

    @Override
    public boolean hasTopDivider() {
        return getGalleryComponent().hasTopDivider();
    }

    @Override
    public String getTagText() {
        return getGalleryComponent().getTagText();
    }
}
