/*
 * Picture-feed card that adds ToggleableFeedItem behaviour to PictureItemBase. Tag view, tag
 * style, tag text, expand state and top divider all come from the ToggleableFeedItem binder. It is
 * the item that PictureTypeThreeFactory creates.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class PictureArticleItem extends PictureItemBase implements ToggleableFeedItem<Item> {
    public PictureArticleItem(Item data, IBaseContext context) {
        super(data, context);
        // Runs after the base constructor has already cleared the selection.
        setPosition(ChannelDimens.listItemWidth);
    }

    public ToggleableFeedItem<Item> getItemDelegate() {
        // No field caches the binder, so every forwarded getter calls getBinder again.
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
