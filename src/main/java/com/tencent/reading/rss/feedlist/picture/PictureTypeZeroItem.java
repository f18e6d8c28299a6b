/*
 * Picture card with the full title layout. Every FullFeedItem query, including the content and
 * title sub-delegates, is answered by the FullFeedItem binder from getBinder, and selection and
 * profile data come from PictureItemBase. getDelegate and getTertiaryDelegate are aliases: each
 * goes through a second getter before it reaches that binder.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class PictureTypeZeroItem extends PictureItemBase implements FullFeedItem<Item> {
    public PictureTypeZeroItem(Item data, IBaseContext context) {
        super(data, context);
        // Unlike the other picture cards, this one sets its position to
        // ChannelDimens.contentHeight, as LiveTitleItem does.
        setPosition(ChannelDimens.contentHeight);
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean divider) {
        // The divider flag is passed through unchanged to the binder.
        return getTitleDelegate4().getTitleLayoutParam(divider);
    }

    @Override
    public FeedItemDisplay<Item> getDelegate() {
        // Returns the same object as getContentDelegate: the binder's content delegate.
        return getContentDelegate();
    }

    public FullFeedItem<Item> getTitleDelegate4() {
        // This entry is not among those that PictureItemRegistry's own code puts; it comes from
        // the builders that the registry calls.
        return getBinder(FullFeedItem.class);
    }

    @Override
    public TitleLayoutFeedItem<Item> getTertiaryDelegate() {
        // Returns the same object as getTitleDelegate.
        return getTitleDelegate();
    }

    @Override
    public TextWithNumber getTagView() {
        return getTitleDelegate4().getTagView();
    }

    @Override
    public Span getTagStyle() {
        return getTitleDelegate4().getTagStyle();
    }

    @Override
    public FeedItemDisplay<Item> getContentDelegate() {
        return getTitleDelegate4().getContentDelegate();
    }

    @Override
    public TitleLayoutFeedItem<Item> getTitleDelegate() {
        return getTitleDelegate4().getTitleDelegate();
    }

    @Override
    public boolean hasTopDivider() {
        return getTitleDelegate4().hasTopDivider();
    }

    @Override
    public String getTagText() {
        return getTitleDelegate4().getTagText();
    }
}
