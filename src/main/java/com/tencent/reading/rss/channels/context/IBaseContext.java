/*
 * Contract that every list context implements: the Android context, the channel, a derived PTS
 * channel context, and the list, server and cache identifiers.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 内容列表 上下文
 *
 */

public interface IBaseContext {
    Context getContext();

    Channel getChannel();

    IPtsChannelContext getChannelContext();

    /**
     * 列表 id
     */
    String getListId();

    /**
     * 服务端使用频道号
     */
    String getServerId();

    /**
     * 缓存使用唯一key
     */
    String getCacheKey();
}
