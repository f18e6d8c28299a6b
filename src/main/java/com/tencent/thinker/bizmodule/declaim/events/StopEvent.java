package com.tencent.thinker.bizmodule.declaim.events;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 强制结束Hippy页
 */
public class StopEvent extends BaseEvent2 {
}
