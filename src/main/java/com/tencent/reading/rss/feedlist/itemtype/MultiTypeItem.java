/*
 * Feed entry whose content and title binders are both reached through its FullFeedItem binder
 * rather than looked up directly. Overriding getDelegate and getTertiaryDelegate reroutes every
 * BaseFeedItem method that uses them: display calls go to the FullFeedItem binder's content
 * delegate, and layout calls go to its title delegate. The separator lookup stays as inherited,
 * and hot-search getters use the IHotSearchItemData binder. Because it implements FullFeedItem, it
 * fails the check in ComponentChain.addExtraBinders when passed there as the component.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.hotsearch.IHotSearchItemData;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public class MultiTypeItem
        extends BaseFeedItem
        implements IHotSearchItemData<Item>, FullFeedItem<Item>
{

    public MultiTypeItem(final Item data, final IBaseContext channelContext)
    {
        super(data, channelContext);
        // Uses ChannelDimens.contentHeight where the other item types pass listItemWidth; the call
        // reaches the content delegate through the overridden getDelegate.
        setPosition(ChannelDimens.contentHeight);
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
     * Bypasses getTertiaryDelegate and asks the FullFeedItem binder itself, not its title
     * delegate, for the title layout param.
     */
    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(final boolean hidable)
    {
        return getTitleDelegate2().getTitleLayoutParam(hidable);
    }

    /**
     * Every BaseFeedItem call routed through getDelegate, such as getItemView or getCount, now
     * goes to the FullFeedItem binder's content delegate.
     */
    @Override
    public FeedItemDisplay<Item> getDelegate()
    {
        return getContentDelegate();
    }

    public FullFeedItem<Item> getTitleDelegate2()
    {
        return getBinder(FullFeedItem.class);
    }

    @Override
    public TitleLayoutFeedItem<Item> getTertiaryDelegate()
    {
        return getTitleDelegate();
    }

    @Override
    public TextWithNumber getTagView()
    {
        return getTitleDelegate2().getTagView();
    }

    @Override
    public Span getTagStyle()
    {
        return getTitleDelegate2().getTagStyle();
    }

    @Override
    public FeedItemDisplay<Item> getContentDelegate()
    {
        return getTitleDelegate2().getContentDelegate();
    }

    @Override
    public TitleLayoutFeedItem<Item> getTitleDelegate()
    {
        return getTitleDelegate2().getTitleDelegate();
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
        return getTitleDelegate2().hasTopDivider();
    }

    @Override
    public String getTagText()
    {
        return getTitleDelegate2().getTagText();
    }

}
