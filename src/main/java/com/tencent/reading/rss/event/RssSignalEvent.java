/*
 * Payload-free event that records only the sender class given to the base event.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RssSignalEvent extends BaseEvent2 {

    public RssSignalEvent(Class clsz) {
        super(clsz);
    }

}
