package com.tencent.reading.event2;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted when the "mine" tab is shown or left; ready tells whether it is showing (false unless
 * set).
 */
public class BaseSubQueue extends BaseEvent2 {
    public boolean ready;
}
