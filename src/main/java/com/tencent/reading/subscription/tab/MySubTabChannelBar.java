/*
 * Channel bar for the "follow" tab whose channels come only from setChannelList. loadChannelList
 * re-applies that stored list instead of fetching one, and tab new-content subscription is
 * switched off.
 */
package com.tencent.reading.subscription.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.videotab.VideoChannelBar;

import java.util.ArrayList;
import java.util.List;

public class MySubTabChannelBar extends VideoChannelBar {
    private List<Channel> channelList;

    public MySubTabChannelBar(Context context) {
        super(context);
    }

    public MySubTabChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getMyTab() {
        return "follow";
    }
    public void setChannelList(List<Channel> list) {
        // A null list becomes an empty one, so both channelList and the inherited channels field
        // are non-null after this call.
        if (list == null) {
            list = new ArrayList<>();
        }
        channelList = list;
        channels = channelList;
    }

    @Override
    protected void loadChannelList() {
        channels = channelList;
    }

    @Override
    protected void subscribeTabNewContent() {
        // do nothing.
    }
}
