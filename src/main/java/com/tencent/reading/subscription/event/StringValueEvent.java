/*
 * Event carrying one public string value set at construction; no source class is passed to the
 * base event.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class StringValueEvent extends BaseEvent2 {
    public String value;

    public StringValueEvent(String value) {
        this.value = value;
    }
}
