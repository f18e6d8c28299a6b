/*
 * Carries a channel; ChannelSubscriber refreshes its formatter when this matches the formatter's
 * channel.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelEvent extends BaseEvent2 {
    public Channel channel;
}
