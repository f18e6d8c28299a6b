/*
 * Event carrying a public name and int code, set from the constructor's string and int arguments.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IndexedStringEvent extends BaseEvent2 {
    public int code;
    public String name;

    public IndexedStringEvent(String str, int i) {
        this.name = str;
        this.code = i;
    }
}
