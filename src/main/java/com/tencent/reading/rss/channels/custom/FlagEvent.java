/*
 * Event whose constructor takes a boolean flag but keeps no field for it.
 */
package com.tencent.reading.rss.channels.custom;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FlagEvent extends BaseEvent2 {
    public FlagEvent(boolean flag) {
    }
}
