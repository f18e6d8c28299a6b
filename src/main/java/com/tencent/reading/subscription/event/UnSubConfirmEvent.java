/*
 * Event carrying a source class and an integer action; the nested Action annotation declares no
 * members.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class UnSubConfirmEvent extends BaseEvent2 {

    public int action;

    public UnSubConfirmEvent(Class<?> source, int action) {
        super(source);
        this.action = action;
    }

    public @interface Action {

    }
}
