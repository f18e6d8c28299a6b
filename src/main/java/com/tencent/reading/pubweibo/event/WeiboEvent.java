/*
 * An event that records its source class through the base event and carries a public target id
 * string.
 */
package com.tencent.reading.pubweibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WeiboEvent extends BaseEvent2 {
    public String targetId;

    public WeiboEvent(Class<?> source, String targetId) {
        super(source);
        this.targetId = targetId;
    }
}
