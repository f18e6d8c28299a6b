/*
 * An event extending BaseEvent2 whose constructor stores the given int as its event type.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ZtAudioPlayEvent extends BaseEvent2 {

    public @interface TYPE {
    }

    public ZtAudioPlayEvent(@TYPE int type) {
        this.mEventType = type;
    }
}
