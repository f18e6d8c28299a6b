/*
 * Feed entry for type 7 Items that adds hot-search data and an expandable, tagged view state to
 * BaseFeedItem. Hot-search getters go to the IHotSearchItemData binder, while tag, expansion and
 * top-divider queries go to the ToggleableFeedItem binder, with getBinder called again on every
 * call. Display, separator and title-layout routing is inherited unchanged.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.hotsearch.IHotSearchItemData;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class TypeSevenItem
        extends BaseFeedItem
        implements IHotSearchItemData<Item>, ToggleableFeedItem<Item>
{

    public TypeSevenItem(final Item data, final IBaseContext channelContext)
    {
        super(data, channelContext);
        // Set after super(...) returns, so the separator styling is already in place; the value
        // reaches the FeedItemDisplay binder through the inherited setPosition.
        setPosition(ChannelDimens.listItemWidth);
    }

    private IHotSearchItemData<Item> getEditorDelegate()
    {
        return getBinder(IHotSearchItemData.class);
    }

    @Override
    public boolean isHotSearch()
    {
        return getEditorDelegate().isHotSearch();
    }

    /**
     * Public, unlike getEditorDelegate, so a subclass can override it to reroute the tag,
     * expansion and divider methods together.
     */
    public ToggleableFeedItem<Item> getViewDelegate()
    {
        return getBinder(ToggleableFeedItem.class);
    }

    @Override
    public TextWithNumber getTagView()
    {
        return getViewDelegate().getTagView();
    }

    @Override
    public Span getTagStyle()
    {
        return getViewDelegate().getTagStyle();
    }

    @Override
    public String getSearchWord()
    {
        return getEditorDelegate().getSearchWord();
    }

    @Override
    public String getSearchHotVal()
    {
        return getEditorDelegate().getSearchHotVal();
    }

    @Override
    public boolean isExpanded()
    {
        return getViewDelegate().isExpanded();
    }

    @Override
    public String getSearchData()
    {
        return getEditorDelegate().getSearchData();
    }

    @Override
    public String getChannel()
    {
        return getEditorDelegate().getChannel();
    }

    @Override
    public boolean hasTopDivider()
    {
        return getViewDelegate().hasTopDivider();
    }

    @Override
    public String getTagText()
    {
        return getViewDelegate().getTagText();
    }

}
