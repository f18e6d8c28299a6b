/*
 * Event whose only data is an integer type, kept in the inherited mEventType.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabStateEvent extends BaseEvent2 {
    public TabStateEvent(int type) {
        this.mEventType = type;
    }
}
