/*
 * Event whose payload is an int type stored in the mEventType field inherited from the base event,
 * along with the sender class.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class NewsChannelNewLoadEvent extends BaseEvent2 {

    /**
     * Kept at runtime and allowed only on parameters, so it cannot annotate fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface ChannelNewLoadType {
    }

    public NewsChannelNewLoadEvent(Class clsz, @ChannelNewLoadType int eventType) {
        super(clsz);
        this.mEventType = eventType;
    }
}
