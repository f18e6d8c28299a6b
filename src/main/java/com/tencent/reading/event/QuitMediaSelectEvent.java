package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/** 退出多媒体整理的事件 */
public class QuitMediaSelectEvent extends BaseEvent2 {

}
