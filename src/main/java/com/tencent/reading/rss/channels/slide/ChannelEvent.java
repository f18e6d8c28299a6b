/*
 * Declares a channel event type that adds nothing to BaseEvent2.
 */
package com.tencent.reading.rss.channels.slide;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelEvent extends BaseEvent2 {
}
