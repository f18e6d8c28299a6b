package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/** Activity Resume 事件 */
public class ActivityResumeEvent extends BaseEvent2 {

}
