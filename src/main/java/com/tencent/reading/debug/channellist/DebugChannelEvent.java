/*
 * Event type, a BaseEvent2, carrying a single public enabled flag.
 */
package com.tencent.reading.debug.channellist;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class DebugChannelEvent extends BaseEvent2{

    public boolean enabled;

}
