/*
 * Event carrying a channel id, a numeric code and a refresh flag; the constructor passes the given
 * class straight to BaseEvent2.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 频道刷新切换事件
 */
public class ChannelEvent2 extends BaseEvent2 {
    public int code;
    public boolean refresh;
    /**
     * 打开对应频道或者频道的切换操作
     */
    public String channelId;

    public ChannelEvent2(Class<?> eventClass) {
        super(eventClass);
    }
}
