/*
 * Decorator that forwards everything to a wrapped IPtsChannelContext except two values. The PTS
 * session is always null, and the server id is always the fixed all-video list id. The cache key,
 * list id and channel still come from the wrapped context, so wrapped contexts keep their own
 * cache keys while all of them report the same server id.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 统一视频上下文
 *
 */

public class KbVideoContext implements IPtsChannelContext {
    private static final String LIST_ID = "kb_video_all";

    private IPtsChannelContext wrapped;

    public KbVideoContext(IPtsChannelContext wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Context getContext() {
        return wrapped.getContext();
    }

    @Override
    public PtsBizContext getPtsSession() {
        return null;
    }

    @Override
    public Channel getChannel() {
        return wrapped.getChannel();
    }

    @Override
    public IPtsChannelContext getChannelContext() {
        return wrapped.getChannelContext();
    }

    @Override
    public String getListId() {
        return wrapped.getListId();
    }

    /**
     * 统一使用全部视频频道号
     *
     * @return 全部视频频道号
     */
    @Override
    public String getServerId() {
        return LIST_ID;
    }

    @Override
    public String getCacheKey() {
        return wrapped.getCacheKey();
    }

    @Override
    public String getPageKey() {
        return wrapped.getPageKey();
    }

}
