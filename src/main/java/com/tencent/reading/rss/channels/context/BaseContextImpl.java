/*
 * Plain implementation of IBaseContext that the abstract contexts delegate to. It stores the
 * constructor arguments and builds a Channel whose only field set is the server id; getServerId
 * and getCacheKey both return that id.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 上下文的基础实现
 *
 */

public final class BaseContextImpl implements IBaseContext {

    private Context context;
    private Channel channel;
    private String listId;
    private String serverId;

    public BaseContextImpl(Context context, String serverId, String listId) {
        this.context = context;
        this.serverId = serverId;
        this.listId = listId;
        initChannel(serverId);
    }

    private void initChannel(String serverId) {
        Channel channel = new Channel();
        channel.setServerId(serverId);
        this.channel = channel;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    /**
     * Each call builds a new DailyTimelineContext from the stored context, channel and list id.
     * Nothing is cached, so repeated calls return distinct objects.
     */
    @Override
    public IPtsChannelContext getChannelContext() {
        return new DailyTimelineContext(context, getChannel(), getListId());
    }

    @Override
    public String getListId() {
        return listId;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public String getCacheKey() {
        return serverId;
    }
}
