/*
 * An event with a fixed name and value string pair, both set once in the constructor and exposed
 * as final fields.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelEvent extends BaseEvent2 {
    public final String name;
    public final String value;

    public ChannelEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
