/*
 * Feed entry created by ImageTypeFactory that adds hot-search data and face images to
 * BaseFeedItem. Hot-search getters are forwarded to the IHotSearchItemData binder and face getters
 * to the FaceFeedItem binder, with getBinder called again on every call. Display and layout
 * methods keep the routing inherited from BaseFeedItem.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.hotsearch.IHotSearchItemData;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class ImageItem
        extends BaseFeedItem
        implements IHotSearchItemData<Item>, FaceFeedItem<Item>
{

    public ImageItem(final Item data, final IBaseContext channelContext)
    {
        super(data, channelContext);
        // Position is set after super(...) returns, so it reaches the FeedItemDisplay binder only
        // after the separator styling has been applied.
        setPosition(ChannelDimens.listItemWidth);
    }

    /**
     * This lookup is private because only the hot-search getters below use it; unlike
     * getLabelDelegate, subclasses cannot override it to reroute them.
     */
    private IHotSearchItemData<Item> getEditorDelegate()
    {
        return getBinder(IHotSearchItemData.class);
    }

    @Override
    public boolean isHotSearch()
    {
        return getEditorDelegate().isHotSearch();
    }

    public FaceFeedItem<Item> getLabelDelegate()
    {
        return getBinder(FaceFeedItem.class);
    }

    @Override
    public TextWithNumber getBadgeView()
    {
        return getLabelDelegate().getBadgeView();
    }

    @Override
    public Map<String, FaceDimen> getFaceDimens()
    {
        return getLabelDelegate().getFaceDimens();
    }

    @Override
    public String[] getFaceUrls()
    {
        return getLabelDelegate().getFaceUrls();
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

}
