/*
 * Adapts a news Item for the big-image video card, supplying the duration tag, the cover image and
 * the tag size. getTagView records whether a duration exists, and hasTopDivider reports that
 * record. So hasTopDivider is false until getTagView has been called, and it reflects only the
 * latest call.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.rss.feedlist.viewbinder.BigImageViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;

public class TagItemWrapper extends ItemWrapper implements ToggleableFeedItem<Item> {
    private boolean hasTag;

    public TagItemWrapper(Item data) {
        super(data);
    }

    @Override // com.tencent.reading.rss.feedlist.card.ToggleableFeedItem
    public TextWithNumber getTagView() {
        // An empty duration means no tag: the view is null and the divider flag is cleared.
        String duration = ChannelItemUtils.getVideoDuration(getData());
        if (TextUtils.isEmpty(duration)) {
            this.hasTag = false;
            return null;
        }
        this.hasTag = true;
        return new TextWithNumber(duration, -1);
    }

    @Override // com.tencent.reading.rss.feedlist.card.ToggleableFeedItem
    public Span getTagStyle() {
        // With no registered video style, the size falls back to ChannelDimens' list content
        // height and gutter width, passed in that order; otherwise the registered holder's width
        // and height are used.
        FeedItemHolder holder = FeedStyleRegistry.getInstance().getVideoStyle();
        if (holder == null) {
            return new Span(ChannelDimens.listItemContentHeight, ChannelDimens.gutterWidth);
        }
        return new Span(holder.getWidth(), holder.getHeight());
    }

    @Override
    public ItemViewBinder<? extends ToggleableFeedItem<Item>> createViewBinder(Context c) {
        return new BigImageViewBinder<ToggleableFeedItem<Item>>(c).setSecondaryMargin(ChannelDimens.itemTextBottom).setPrimaryMargin(ChannelDimens.itemTextTop).setGravity(1);
    }

    @Override // com.tencent.reading.rss.feedlist.card.ToggleableFeedItem
    public String getTagText() {
        // Returns the item's cover image from ChannelItemUtils rather than any text taken from the
        // tag.
        return ChannelItemUtils.getCoverImage(getData());
    }

    @Override // com.tencent.reading.rss.feedlist.card.ToggleableFeedItem
    public boolean isExpanded() {
        return false;
    }

    @Override // com.tencent.reading.rss.feedlist.card.ToggleableFeedItem
    public boolean hasTopDivider() {
        return this.hasTag;
    }
}
