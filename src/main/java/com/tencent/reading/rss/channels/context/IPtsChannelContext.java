package com.tencent.reading.rss.channels.context;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 带 pts 会话与 pageKey 的频道上下文
 *
 */

public interface IPtsChannelContext extends IBaseContext {
    /**
     * 获取ptsContext
     */
    PtsBizContext getPtsSession();

    /**
     * 获取Channel
     */
    @Override
    Channel getChannel();

    /**
     * 获取PageKey
     */
    String getPageKey();
}
