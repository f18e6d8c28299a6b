/*
 * Event holding an option's mutable enabled flag, index and label; the constructor passes a class
 * through to the base event.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelOption extends BaseEvent2 {
    public boolean enabled;
    public int index;
    public String label;

    public ChannelOption(Class<?> cls) {
        super(cls);
    }
}
