/*
 * Event that carries a single boolean flag, addressed to a target class through BaseEvent2.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FlagEvent extends BaseEvent2 {
    public boolean flag;

    public FlagEvent(Class<?> targetClass, boolean flag) {
        super(targetClass);
        this.flag = flag;
    }
}
