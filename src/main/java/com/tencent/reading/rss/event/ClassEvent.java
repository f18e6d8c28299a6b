/*
 * Event that only passes a class to the BaseEvent2 constructor.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ClassEvent extends BaseEvent2 {
    public ClassEvent(Class<?> override) {
        super(override);
    }

}
