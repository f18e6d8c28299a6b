/*
 * Event carrying a single paragraph index, set once in its constructor.
 */
package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 播放指定段落
 */
public class ParagraphEvent extends BaseEvent2 {

    public int index;

    public ParagraphEvent(int index) {
        this.index = index;
    }
}
