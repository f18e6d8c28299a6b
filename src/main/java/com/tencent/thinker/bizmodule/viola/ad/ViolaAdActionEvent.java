/*
 * Event carrying an ad action's URL and numeric value; the constructor stores the event type in
 * the inherited mEventType.
 */
package com.tencent.thinker.bizmodule.viola.ad;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 广告点击事件
 */

public class ViolaAdActionEvent extends BaseEvent2 {
    public String actionUrl;
    public Double actionValue;

    public ViolaAdActionEvent(int eventType) {
        mEventType = eventType;
    }

    public @interface TYPE {}
}
