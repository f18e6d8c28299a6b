/*
 * Wraps a LiveCountdownAdapter in the composite feed list adapter so that a channel list is driven
 * through one object. bindList binds the inherited listAdapter to the ListView first, then
 * initializes the wrapped adapter with the same views, handler and source plus the channel
 * options. refresh only resets the wrapped adapter's static values.
 */
package com.tencent.reading.rss.feedlist.channel;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.LiveCountdownAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.FeedItemConverter;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.renews.network.http.callback.HttpDataRequestCallback;

public class ChannelFeedPresenter extends CompositeFeedListAdapter<LiveCountdownAdapter> {

    public ChannelFeedPresenter(Context context, FeedItemConverter<CardData<Item>, Item> feedItemConverter,
                                LiveCountdownAdapter oldAdapter) {
        super(context, feedItemConverter, oldAdapter);
    }

    public void refresh() {
        getOldAdapter().initStaticValues();
    }

    public void bindList(ListView listView, Refreshable2 channelView, Handler handler, Channel channel,
                         String callerID, boolean shouldShownPrioritySection, boolean shouldShowRecommendedChannel,
                         HttpDataRequestCallback<Object> httpDataRequestCallback, ChannelSource channelSource) {
        // The composite's listAdapter is bound before the wrapped adapter's init runs. Both
        // receive the same listView, channelView, handler and channelSource, so the two stay
        // attached to one list.
        listAdapter.bindListView(listView, channelView, handler, channelSource);
        // The remaining arguments (channel, callerID, the two section flags and the request
        // callback) are passed only to the wrapped adapter.
        getOldAdapter().init(listView, channelView, handler, channel, callerID, shouldShownPrioritySection, shouldShowRecommendedChannel, httpDataRequestCallback, channelSource);
    }
}
