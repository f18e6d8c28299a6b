/*
 * Event type extending BaseEvent2 that carries one tab index, given at construction.
 */
package com.tencent.reading.module.home.main;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabIndexInfo extends BaseEvent2 {
    public int index = -1;

    public TabIndexInfo(int index) {
        this.index = index;
    }
}
