/*
 * Event carrying a source class and two public string values, kept as first and second.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubParamEvent extends BaseEvent2 {
    public String first;
    public String second;

    public SubParamEvent(Class<?> clazz, String first, String s) {
        super(clazz);
        this.first = first;
        // The constructor's third argument is stored as second.
        this.second = s;
    }
}
