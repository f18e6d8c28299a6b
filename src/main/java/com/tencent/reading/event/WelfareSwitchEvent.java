/*
 * Carries an int switch value. The constructor parameter named mEventType is stored in
 * switchValue, not in the inherited field.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WelfareSwitchEvent extends BaseEvent2 {

    public int switchValue;

    public WelfareSwitchEvent(Class<?> cls, int mEventType) {
        super(cls);
        switchValue = mEventType;
    }

    private @interface Type {

    }
}
