/*
 * Event with no payload beyond the source class handed to the base event.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SimpleSubEvent extends BaseEvent2 {
    public SimpleSubEvent(Class<?> clazz) {
        super(clazz);
    }
}
