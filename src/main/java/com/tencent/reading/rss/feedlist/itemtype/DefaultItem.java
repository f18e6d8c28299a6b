/*
 * Plain BaseFeedItem used by the fixed-type factories; its constructor sets the position to
 * ChannelDimens.listItemWidth through the FeedItemDisplay binder.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;

public class DefaultItem
        extends BaseFeedItem
{

    public DefaultItem(final Item data, final IBaseContext channelContext)
    {
        super(data, channelContext);
        setPosition(ChannelDimens.listItemWidth);
    }

}
