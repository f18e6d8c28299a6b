/*
 * ChannelListAdapter2 variant that stores its context and turns on the dislike control;
 * setupChannelList only passes its arguments to the parent.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.ui.view.Refreshable2;

public class SimpleChannelAdapter2 extends ChannelListAdapter2 {
    public SimpleChannelAdapter2(Context context) {
        super(context);
        this.context = context;
        // Set after super returns, so the dislike control is on for this adapter whatever the
        // parent constructor chose.
        this.showDislike = true;
    }

    @Override
    public void setupChannelList(android.widget.ListView listView, Refreshable2 channelHostView, Handler handler, Channel channel, String str, ChannelSource channelSource) {
        super.setupChannelList(listView, channelHostView, handler, channel, str, channelSource);
    }
}
