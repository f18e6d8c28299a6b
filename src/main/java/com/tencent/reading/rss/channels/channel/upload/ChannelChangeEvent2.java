/*
 * Event that tags a channel change with the given source class and type code, under a fixed
 * message.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelChangeEvent2 extends BaseEvent2 {

    public ChannelChangeEvent2(Class<?> clazz, int code) {
        super(clazz);
        this.mEventType = code;
        this.mMsg = "channelChangeReport";
    }

}
