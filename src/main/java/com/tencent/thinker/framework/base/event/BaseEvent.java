package com.tencent.thinker.framework.base.event;

/**
 * The older name of {@link BaseEvent2}; its events carry the same fields.
 */
public class BaseEvent extends BaseEvent2 {

    public BaseEvent() {
    }

    public BaseEvent(Class<?> senderClass) {
        super(senderClass);
    }
}
