package com.tencent.reading.event2;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Carries one public ready flag, which is false unless set.
 */
public class ReadyStateEvent extends BaseEvent2 {
    public boolean ready;
}
