/*
 * Event with no payload, built through the base event's no-argument constructor.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RssEmptyEvent extends BaseEvent2 {
    public RssEmptyEvent(){
        super();
    }
}
