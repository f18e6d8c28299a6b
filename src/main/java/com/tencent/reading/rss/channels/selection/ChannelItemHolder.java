/*
 * Empty subclass of BaseEvent2 that adds no members of its own.
 */
package com.tencent.reading.rss.channels.selection;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelItemHolder extends BaseEvent2 {
}
