/*
 * Base for channel contexts that forwards the context, channel, channel context, list id and cache
 * key to one BaseContextImpl built in the constructor.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 上下文 基类
 *
 */

public abstract class AbstractChannelContext implements IBaseContext {

    private BaseContextImpl channelInfo;

    public AbstractChannelContext(Context context, String serverId, String listId) {
        channelInfo = new BaseContextImpl(context, serverId, listId);
    }

    @Override
    public Context getContext() {
        return channelInfo.getContext();
    }

    @Override
    public Channel getChannel() {
        return channelInfo.getChannel();
    }

    @Override
    public IPtsChannelContext getChannelContext() {
        return channelInfo.getChannelContext();
    }

    @Override
    public String getListId() {
        return channelInfo.getListId();
    }

    @Override
    public String getServerId() {
        // This goes through getCacheKey rather than the delegate's server id, so a subclass that
        // overrides getCacheKey also changes the server id reported here. With the plain delegate,
        // both return the serverId argument.
        return getCacheKey();
    }

    @Override
    public String getCacheKey() {
        return channelInfo.getCacheKey();
    }
}
