/*
 * Supplies the numeric type codes that EnvelopeManager copies into an event's mEventType before
 * posting it.
 */
package com.tencent.reading.revelope.facade;

import com.tencent.thinker.framework.base.event.BaseEvent;

/**
 * 该类包含用户行为事件和相应的红包配置事件
 */
public class EnvelopeEvent extends BaseEvent {

    /**
     * No initializer, so it holds 0, a code that no other field uses.
     */
    public int eventTypeUnset;

    /**
     * 相应的红包配置事件
     */

    // 红包发现发生变化: 红包开关开启或者红包配置发生变化
    public int eventEnabled = 1;

    // 红包发现发生变化: 红包开关闭或者红包配置发生变化
    public int eventDisabled = 2;

    // 用户行为事件

    public int eventHasReward = 3;

    public int eventNoReward = 4;

    public int eventType5 = 5;

    public int eventType6 = 6;

    public int eventRefreshTl = 7;

    public int eventType8 = 8;

}
