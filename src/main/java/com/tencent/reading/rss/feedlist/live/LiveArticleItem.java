/*
 * Live-feed card that adds ToggleableFeedItem behaviour to LiveItemBase. Tag view, tag style, tag
 * text, expand state and top divider are all forwarded to the ToggleableFeedItem binder that
 * getBinder returns. The adapter, header and footer come from the live base.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class LiveArticleItem extends LiveItemBase implements ToggleableFeedItem<Item> {
    public LiveArticleItem(Item data, IBaseContext context) {
        super(data, context);
        // Uses the same listItemWidth position as the default and image live cards; only
        // LiveTitleItem uses contentHeight.
        setPosition(ChannelDimens.listItemWidth);
    }

    public ToggleableFeedItem<Item> getItemDelegate() {
        // No field holds the binder here, so every forwarded getter calls getBinder again.
        return getBinder(ToggleableFeedItem.class);
    }

    @Override
    public TextWithNumber getTagView() {
        return getItemDelegate().getTagView();
    }

    @Override
    public Span getTagStyle() {
        return getItemDelegate().getTagStyle();
    }

    @Override
    public boolean isExpanded() {
        // The expand state is read from the binder, not from this card.
        return getItemDelegate().isExpanded();
    }

    @Override
    public boolean hasTopDivider() {
        return getItemDelegate().hasTopDivider();
    }

    @Override
    public String getTagText() {
        return getItemDelegate().getTagText();
    }
}
