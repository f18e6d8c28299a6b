package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent;

/**
 * 引导页消失事件
 */
public class GuidePageRemoveEvent extends BaseEvent {
}
