/*
 * Event carrying an index; the constructor replaces the -1 default.
 */
package com.tencent.reading.module.home.main;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IndexEvent extends BaseEvent2 {
    public int index = -1;

    public IndexEvent(int index) {
        this.index = index;
    }
}
