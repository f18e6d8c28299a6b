/*
 * Event that carries whether channel list debugging is enabled.
 */
package com.tencent.reading.debug.channellist;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class ChannelListDebugState extends BaseEvent {
    public boolean enabled;
}
