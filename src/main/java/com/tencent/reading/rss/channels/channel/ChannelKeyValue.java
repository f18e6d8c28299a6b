/*
 * Event carrying a string key and value pair; only the value has a public getter, while the key
 * stays package-visible.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelKeyValue extends BaseEvent2 {
    final String key;
    final String value;

    public ChannelKeyValue(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    public String getValue() {
        return this.value;
    }
}
