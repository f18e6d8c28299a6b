/*
 * An empty event type extending BaseEvent2; it adds no fields or behavior.
 */
package com.tencent.reading.rss.channels.custom;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelEvent2 extends BaseEvent2 {}
