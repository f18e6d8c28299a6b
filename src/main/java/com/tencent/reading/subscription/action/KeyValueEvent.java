/*
 * Event that carries one string key and one string value for a target class; both are stored as
 * given.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class KeyValueEvent extends BaseEvent2 {
    public String key;
    public String value;

    public KeyValueEvent(Class<?> targetClass, String key, String value) {
        super(targetClass);
        this.key = key;
        this.value = value;
    }
}
