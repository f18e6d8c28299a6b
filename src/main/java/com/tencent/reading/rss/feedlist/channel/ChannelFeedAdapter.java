/*
 * Binds a channel feed to a list view. The combined adapter pairs a base feed adapter with a live
 * countdown list adapter. loadChannel wires both to the same views, and release resets the typed
 * adapter's static values.
 */
package com.tencent.reading.rss.feedlist.channel;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.LiveCountdownListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemSource;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.renews.network.http.callback.HttpCallback;

public class ChannelFeedAdapter extends CombinedFeedAdapter<LiveCountdownListAdapter> {
    public ChannelFeedAdapter(Context context, com.tencent.reading.rss.feedlist.FeedItemSource<FeedItem<Item>, Item> feedItemSource, LiveCountdownListAdapter liveCountdownListAdapter) {
        super(context, feedItemSource, liveCountdownListAdapter);
    }

    public void loadChannel(ListView listView, Refreshable2 refreshable2, Handler handler, Channel channel, String str, boolean firstFlag, boolean secondFlag, HttpCallback<Object> callback, IBaseContext iBaseContext) {
        // The base adapter is attached before the typed adapter is set up, and both receive the
        // same list view, refreshable view, handler and context. The channel, the string and both
        // flags pass through to setup unchanged.
        this.baseAdapter.attachView(listView, refreshable2, handler, iBaseContext);
        ((LiveCountdownListAdapter) this.typedAdapter).setup(listView, refreshable2, handler, channel, str, firstFlag, secondFlag, callback, iBaseContext);
    }

    public void release() {
        this.typedAdapter.initStaticValues();
    }
}
