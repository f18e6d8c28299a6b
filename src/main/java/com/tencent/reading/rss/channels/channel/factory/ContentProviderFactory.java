/*
 * Chooses the content request for a channel context from its interface type. TIME_LINE channels
 * get an RssTimedRequest built from the whole context, and every other type gets an
 * RssLegacyRequest built from the server id. A context without a channel is treated as EXTERNAL
 * and so falls to the legacy request.
 */
package com.tencent.reading.rss.channels.channel.factory;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.contentprovider.RssLegacyRequest;
import com.tencent.reading.rss.channels.contentprovider.RssTimedRequest;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

/**
 * {@link ContentProvider2}生成工厂
 */

public class ContentProviderFactory {

    @SuppressWarnings("unchecked")
    public static ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider(final IPtsChannelContext iContext) {
        Channel channel = iContext.getChannel();
        // A null channel maps to EXTERNAL, which reaches the default branch.
        ChannelInterfaceType interfaceType = channel != null ? channel.getInterface() : ChannelInterfaceType.EXTERNAL;
        switch (interfaceType) {
            case TIME_LINE:
                // Only TIME_LINE gets the timed request, which takes the whole channel context.
                // The legacy one gets only the channel server id.
                return new RssTimedRequest(iContext);
            default:
                return new RssLegacyRequest(iContext.getServerId());
        }
    }
}
