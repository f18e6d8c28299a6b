/*
 * Empty subclass of BaseEvent2; it adds no fields or behavior.
 */
package com.tencent.thinker.framework.base;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ActivityEventBase extends BaseEvent2 {

    public ActivityEventBase() {

    }

}
