/*
 * Event whose only constructor stores the given integer type in the mEventType field inherited
 * from BaseEvent2.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 专题悬浮音频播放器关闭事件
 *
 */
public class FloatCloseEvent extends BaseEvent2 {
    /**
     * 构造方法
     * @param eventType 事件类型
     */
    public FloatCloseEvent(int eventType) {
        mEventType = eventType;
    }
}
