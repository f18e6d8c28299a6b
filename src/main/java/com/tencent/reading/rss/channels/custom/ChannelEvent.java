/*
 * Event carrying a public key string and a public value string, both null until set.
 */
package com.tencent.reading.rss.channels.custom;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelEvent extends BaseEvent2 {
    public String key;
    public String value;
}
