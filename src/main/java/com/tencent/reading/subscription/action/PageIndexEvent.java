/*
 * Event that carries an int page index for a target class; the index is not range-checked here.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class PageIndexEvent extends BaseEvent2 {
    public int index;

    public PageIndexEvent(Class<?> targetClass, int index) {
        super(targetClass);
        this.index = index;
    }
}
