package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 恢复播放
 */
public class ResumeEvent extends BaseEvent2 {
}
