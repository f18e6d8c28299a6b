/*
 * Runs a ChannelListAdapter on a ListView with dislike shown, and passes attachListView straight
 * through to the parent unchanged.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.ui.view.Refreshable2;

/**
 * <p>带有ListView基础的adapter</p>
 */
public class ListViewChannelAdapter extends ChannelListAdapter {
    public ListViewChannelAdapter(Context context) {
        super(context);
        // Sets the context field again after the parent constructor has run.
        this.context = context;
        // Every instance enables dislike.
        showDislike = true;
    }

    @Override
    public void attachListView(android.widget.ListView listView, Refreshable2 abstractListView, Handler handler, Channel channel, String channelId, IBaseContext context) {
        super.attachListView(listView, abstractListView, handler, channel, channelId, context);
    }
}
