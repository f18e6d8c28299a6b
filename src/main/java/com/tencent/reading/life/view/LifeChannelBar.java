/*
 * Channel bar for the "life" tab. loadChannels fills the inherited channelList field from the
 * LifeDataManager singleton, and getChannelList returns that field unchanged, so it holds whatever
 * the base class has until loadChannels runs.
 */
package com.tencent.reading.life.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.life.manager.LifeDataManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.titlebar.ChannelBarBase;

import java.util.List;

public class LifeChannelBar extends ChannelBarBase {

    public LifeChannelBar(Context context) {
        super(context);
    }

    public LifeChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeChannelBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public List<Channel> getChannelList() {
        return channelList;
    }

    @Override
    protected void loadChannels() {
        channelList = LifeDataManager.getInstance().getChannels();
    }

    @Override
    public String getMyTab() {
        return "life";
    }

}
