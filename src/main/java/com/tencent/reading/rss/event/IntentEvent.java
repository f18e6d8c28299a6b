/*
 * Event wrapping a single intent; the base event is built through its no-argument constructor.
 */
package com.tencent.reading.rss.event;

import android.content.Intent;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IntentEvent extends BaseEvent2 {

    public Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
