package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.TypedNameProvider;
import com.tencent.reading.rss.channels.adapters.SimpleChannelAdapter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.strategy.EmptyGalleryRegistry;

/**
 * Sets up the story channel. A SimpleChannelAdapter is wrapped in a CompositeFeedListAdapter
 * routed by the EmptyGalleryRegistry singleton. Titles come from a TypedNameProvider built from
 * the current channel, and the extra channel key is the fixed "story".
 */
public class StoryFormatter extends ChannelContentFormatter<RssContentView> {
    public StoryFormatter(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
    }

    @Override
    protected CompositeFeedListAdapter<SimpleChannelAdapter> createAdapter() {
        SimpleChannelAdapter simpleChannelAdapter = new SimpleChannelAdapter(this.context);
        return new CompositeFeedListAdapter<>(this.context, getFeedFactory(), simpleChannelAdapter);
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        return EmptyGalleryRegistry.getInstance();
    }

    @Override
    protected IGetName createTitleGetter() {
        // Builds a new name provider from the current channel on each call.
        return new TypedNameProvider(getChannel());
    }

    @Override
    protected String getExtraChannelKey() {
        return "story";
    }
}
