/*
 * Carries the start and end index of a selected paragraph span, stored unchanged by the
 * constructor in public fields.
 */
package com.tencent.thinker.bizmodule.declaim.event.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ParagraphSelectEvent extends BaseEvent2 {
    public int endIndex;
    public int startIndex;

    public ParagraphSelectEvent(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
