/*
 * Red dot refresh event: the sender class goes to the base constructor, and the int type is stored
 * in the inherited mEventType.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/** 刷新小红点 */
public class RefreshRedDotEvent extends BaseEvent2 {

    public @interface Type {

    }

    public RefreshRedDotEvent(Class<?> cls, int type) {
        super(cls);
        mEventType = type;
    }
}
