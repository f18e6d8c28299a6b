/*
 * Static entry points that build the pieces of a channel list: supplier, content provider,
 * formatter and the whole controller. Most delegate to the factories in the channel.factory
 * package. The controller methods first wrap their arguments in a DailyTimelineContext and pass it
 * to that package's ControllerFactory, which shares this class's simple name and is therefore
 * written fully qualified.
 */
package com.tencent.reading.rss.channels.controller;

import android.content.Context;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.SupplierPreloader;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.factory.ContentProviderFactory;
import com.tencent.reading.rss.channels.channel.factory.DataSupplierFactory;
import com.tencent.reading.rss.channels.channel.factory.FormatterFactory;
import com.tencent.reading.rss.channels.context.DailyTimelineContext;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

public class ControllerFactory {

    /**
     * Prefers a supplier that SupplierPreloader already holds for this context; only when
     * takePreloaded returns null is a new one created.
     */
    public static ChannelSupplier<ChannelListResultWrapper> createSupplier(IPtsChannelContext context){
        ChannelSupplier<ChannelListResultWrapper> item = SupplierPreloader.getInstance().takePreloaded(context);
        if(item != null) return item;
        return DataSupplierFactory.createDataSupplier(context);
    }

    public static ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createChannelSource(IPtsChannelContext context){
        return ContentProviderFactory.createProvider(context);
    }

    /**
     * Builds the context with the page schema included.
     */
    public static ChannelListContract<? extends ChannelFormatter2<?, ChannelListResultWrapper>, ChannelListResultWrapper, ? extends ChannelSupplier<ChannelListResultWrapper>> createController(Context context,
            PtsBizContext ptsPageSchema,
            Channel channel,
            String jsonString,
            String ptsData
            ) {
        return com.tencent.reading.rss.channels.channel.factory.ControllerFactory
                .createController(new DailyTimelineContext(context, ptsPageSchema, channel, jsonString, ptsData));
    }

    /**
     * Same as createController, but uses the DailyTimelineContext constructor that takes no
     * PtsBizContext.
     */
    public static ChannelListContract<? extends ChannelFormatter2<?, ChannelListResultWrapper>, ChannelListResultWrapper, ? extends ChannelSupplier<ChannelListResultWrapper>> createChannelController(
            Context context, Channel channel, String jsonString, String ptsData) {
        return com.tencent.reading.rss.channels.channel.factory.ControllerFactory
                .createController(new DailyTimelineContext(context, channel, jsonString, ptsData));
    }

    /**
     * Thin pass-through, like createChannelSource.
     */
    public static ChannelFormatter2<? extends RssContentView, ChannelListResultWrapper> createFormatter(Context context,
            IPtsChannelContext pageContext){
        return FormatterFactory.createFormatter(context, pageContext);
    }

}
