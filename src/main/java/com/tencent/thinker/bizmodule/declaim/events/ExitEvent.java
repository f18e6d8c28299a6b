package com.tencent.thinker.bizmodule.declaim.events;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 退出Hippy页事件
 */
public class ExitEvent extends BaseEvent2 {
}
