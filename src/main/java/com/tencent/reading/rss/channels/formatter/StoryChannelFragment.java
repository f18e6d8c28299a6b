/*
 * Sets up the story channel. Items are named through a PrefixedItemNameFormatter built from the
 * current channel, rows come from a ChannelSimpleAdapter inside a CombinedFeedAdapter using the
 * EmptyLoadingRegistry style, and the channel id is the fixed string "story".
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.PrefixedItemNameFormatter;
import com.tencent.reading.rss.channels.adapters.ChannelSimpleAdapter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.registry.EmptyLoadingRegistry;

public class StoryChannelFragment extends RssChannelContent<RssContentView> {
    public StoryChannelFragment(Context context, IPtsChannelContext owner) {
        super(context, owner);
    }

    @Override
    protected IGetName createNameProvider() {
        // getChannel() is read each time a provider is created, so the prefix follows whatever
        // channel is set at that point.
        return new PrefixedItemNameFormatter(getChannel());
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyLoadingRegistry.getInstance();
    }

    @Override
    protected CombinedFeedAdapter<ChannelSimpleAdapter> createAdapter() {
        return new CombinedFeedAdapter<>(this.context, createFeedListStyle(), new ChannelSimpleAdapter(this.context));
    }

    @Override
    protected String getChannelId() {
        return "story";
    }
}
