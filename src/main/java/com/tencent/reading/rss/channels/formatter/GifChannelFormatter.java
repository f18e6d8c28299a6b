/*
 * RSS channel variant whose channel id is the image format string. It builds its adapter from a
 * plain DefaultChannelAdapter combined with an empty binder registry. After its views are
 * initialised, the list shows the load-more footer.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.DefaultChannelAdapter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.registry.EmptyBinderRegistry;

public class GifChannelFormatter extends RssChannelContent<RssContentView> {

    /**
     * Returned as the channel id; protected and non-final, so a subclass can substitute another
     * format.
     */
    protected String imageFormat = "gif";

    public GifChannelFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyBinderRegistry.getInstance();
    }

    @Override
    protected CombinedFeedAdapter<DefaultChannelAdapter> createAdapter() {
        DefaultChannelAdapter baseChannelAdapter = new DefaultChannelAdapter(context);
        return new CombinedFeedAdapter<>(context, createFeedListStyle(), baseChannelAdapter);
    }

    @Override
    protected String getChannelId() {
        return imageFormat;
    }

    @Override
    public void initViews() {
        super.initViews();
        listView.setFootViewAddMore(true, true, true);
        // Keeps the inherited flag in step with the footer just enabled on the list view.
        footAddMore = true;
    }
}
