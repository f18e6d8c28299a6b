/*
 * Carries a string tag and an integer code as an event built on BaseEvent2.
 */
package com.tencent.reading.rmp.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RmpEvent extends BaseEvent2 {
    public int code;

    public String tag;

    public RmpEvent(String tag, int code) {
        this.tag = tag;
        this.code = code;
    }
}
