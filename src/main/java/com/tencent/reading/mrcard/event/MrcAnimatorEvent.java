/*
 * An event subclass of BaseEvent2 that carries a single public integer type field.
 */
package com.tencent.reading.mrcard.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MrcAnimatorEvent extends BaseEvent2 {

    public int type;

    public @interface AnimatorType {
    }
}
