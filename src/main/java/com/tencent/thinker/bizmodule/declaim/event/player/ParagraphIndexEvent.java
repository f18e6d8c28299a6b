/*
 * Wraps one paragraph index, stored unchecked by the constructor in a public field.
 */
package com.tencent.thinker.bizmodule.declaim.event.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ParagraphIndexEvent extends BaseEvent2 {
    public int index;

    public ParagraphIndexEvent(int index) {
        this.index = index;
    }
}
