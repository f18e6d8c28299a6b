package com.tencent.reading.videotab;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.module.home.PendingSchemeDispatcher;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.titlebar.ChannelBarBase;
import com.tencent.reading.rss.titlebar.ChannelItem;
import com.tencent.reading.rss.titlebar.model.ChannelGroupFirst;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class VideoChannelBarBase extends ChannelBarBase {

    public VideoChannelBarBase(Context context) {
        super(context);
        this.context = context;
    }

    public VideoChannelBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VideoChannelBarBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public List<Channel> getChannelList() {
        return this.channels;
    }

    @Override
    public String getMyTab() {
        // Tab key that names the ChannelGroupFirst posted from loadChannelList.
        return "video";
    }

    @Override
    protected String getRecommendReplaceStr() {
        // Text the base class uses in place of the recommend channel's name.
        return "热点";
    }

    @Override
    protected ChannelItem buildChannelItem(Channel params, int id, int pos) {
        return super.buildChannelItem(params, id, pos);
    }

    @Override
    protected void loadChannelList() {
        // The manager falls back to its default channel, so this list is never empty.
        this.channels = VideoChannelManager.getInstance().getChannelList();
        // Runs after the list is assigned, since it works on this.channels.
        replaceRecommendName();
        // Before the video channel is marked loaded, the list is only stored and no event is sent.
        // Sticky, as the news bar posts it: a scheme pended on this tab finds it once it is ready.
        if (PendingSchemeDispatcher.isVideoChannelLoaded()) {
            EventBus.getInstance().postSticky(new ChannelGroupFirst(getMyTab(), this.channels));
        }
    }
}
