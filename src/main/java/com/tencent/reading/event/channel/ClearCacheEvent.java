/*
 * Tab cache clearing event: the sender class goes to the base constructor and the int type into
 * the inherited mEventType.
 */
package com.tencent.reading.event.channel;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/** 清除tab缓存事件 */
public class ClearCacheEvent extends BaseEvent2 {

    public @interface Type {

    }

    public ClearCacheEvent(Class<?> cls, int type) {
        super(cls);
        mEventType = type;
    }
}
