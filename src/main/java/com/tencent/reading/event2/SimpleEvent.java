package com.tencent.reading.event2;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * An event with no fields of its own beyond BaseEvent2.
 */
public class SimpleEvent extends BaseEvent2 {
}
