package com.tencent.reading.event2;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted on every layout pass of the navigation bar while its tab bubble shows, so that the
 * bubble is resumed. It carries no fields of its own beyond BaseEvent2.
 */
public class DelayedComparator extends BaseEvent2 {
}
