/*
 * Event built on the framework's BaseEvent that carries a tag string fixed at construction.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class ChannelTag extends BaseEvent{
    private String tagValue;
    public ChannelTag(String tagValue){
        this.tagValue=tagValue;
    }
}
