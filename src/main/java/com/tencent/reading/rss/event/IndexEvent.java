/*
 * Event carrying an integer index along with the sender class passed to the base event.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IndexEvent extends BaseEvent2 {
    public int index;

    public IndexEvent(Class clsz, int index) {
        super(clsz);
        this.index = index;
    }
}
