package com.tencent.thinker.framework.base;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Generic Event.
 */

public class GenericEvent extends BaseEvent2 {
}
