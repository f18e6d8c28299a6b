/*
 * Carries a start and end value set by the constructor, which takes start first and checks
 * neither.
 */
package com.tencent.thinker.bizmodule.declaim.event.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ParagraphRangeState extends BaseEvent2 {
    public int end;
    public int start;

    public ParagraphRangeState(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
