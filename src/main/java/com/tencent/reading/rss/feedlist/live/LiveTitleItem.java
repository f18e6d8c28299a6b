/*
 * Live card that exposes the full title layout. Every FullFeedItem query, including the content
 * and title sub-delegates, goes to the FullFeedItem binder from getBinder. getDelegate and
 * getTertiaryDelegate are aliases that route through getContentDelegate and getTitleDelegate, so
 * each one ends two hops away in that binder.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class LiveTitleItem extends LiveItemBase implements FullFeedItem<Item> {
    public LiveTitleItem(Item data, IBaseContext context) {
        super(data, context);
        // Unlike the other live cards, this one sets its position to ChannelDimens.contentHeight.
        setPosition(ChannelDimens.contentHeight);
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean divider) {
        // The divider flag is passed through unchanged.
        return getTitleDelegate3().getTitleLayoutParam(divider);
    }

    @Override
    public FeedItemDisplay<Item> getDelegate() {
        // Returns the same object as getContentDelegate: the binder's content delegate.
        return getContentDelegate();
    }

    public FullFeedItem<Item> getTitleDelegate3() {
        // This entry is not among those that LiveItemRegistry's own code puts; it comes from the
        // builders that the registry calls.
        return getBinder(FullFeedItem.class);
    }

    @Override
    public TitleLayoutFeedItem<Item> getTertiaryDelegate() {
        // Returns the same object as getTitleDelegate.
        return getTitleDelegate();
    }

    @Override
    public TextWithNumber getTagView() {
        return getTitleDelegate3().getTagView();
    }

    @Override
    public Span getTagStyle() {
        return getTitleDelegate3().getTagStyle();
    }

    @Override
    public FeedItemDisplay<Item> getContentDelegate() {
        return getTitleDelegate3().getContentDelegate();
    }

    @Override
    public TitleLayoutFeedItem<Item> getTitleDelegate() {
        return getTitleDelegate3().getTitleDelegate();
    }

    @Override
    public boolean hasTopDivider() {
        return getTitleDelegate3().hasTopDivider();
    }

    @Override
    public String getTagText() {
        return getTitleDelegate3().getTagText();
    }
}
