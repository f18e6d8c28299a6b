/*
 * Presenter for slide cards that forwards tag text, tag view and divider state to the
 * ToggleableFeedItem binder. For items other than type "37", it sizes the tag span itself from the
 * image slide that the tag text selects. It reports the card as expanded only for type "37" video
 * items.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.view.ImageSizeUtil;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class SlideItemPresenter extends BaseArticlePresenter implements ToggleableFeedItem<Item> {
    public SlideItemPresenter(Item data, IBaseContext context) {
        super(data, context);
    }

    public ToggleableFeedItem<Item> getSlideComponent() {
        return getBinder(ToggleableFeedItem.class);
    }

    @Override
    public TextWithNumber getTagView() {
        return getSlideComponent().getTagView();
    }

    @Override
    public Span getTagStyle() {
        // Items of article type "37" skip the slide lookup and use the component's style.
        if ("37".equals(getData().getArticletype())) {
            return getSlideComponent().getTagStyle();
        }
        // Size from the current slide image, falling back to the default content height
        int width = ChannelDimens.listItemContentHeight;
        int height = ChannelDimens.listItemContentHeight;
        // The current tag text is the key into the item's slide map; a missing key leaves a square
        // of the content height.
        ImageSlideItem slide = getData().getImg_slide().get(getTagText());
        if (slide != null) {
            width = slide.getWidth();
            height = slide.getHeight();
        }
        return ImageSizeUtil.createSpan(ChannelDimens.listItemContentHeight, width, height);
    }

    @Override
    public boolean isExpanded() {
        // True only when the article type is "37" and ChannelItemUtils classifies the item as
        // video; the component is not consulted.
        return "37".equals(getId2()) && ChannelItemUtils.isVideoItem(getData());
    }

    @Override
    public boolean hasTopDivider() {
        return getSlideComponent().hasTopDivider();
    }

    @Override
    public String getTagText() {
        return getSlideComponent().getTagText();
    }
}
