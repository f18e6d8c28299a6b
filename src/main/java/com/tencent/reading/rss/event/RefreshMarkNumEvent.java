/*
 * Event carrying an item id and an intent. One constructor also passes a sender class to the base
 * event; the other uses the base no-argument constructor.
 */
package com.tencent.reading.rss.event;

import android.content.Intent;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RefreshMarkNumEvent extends BaseEvent2 {

    private String tag = "RefreshMarkNumEvent";

    public Intent intent;

    public String itemId;

    public RefreshMarkNumEvent(Class clsz, String itemId, Intent intent) {
        super(clsz);
        this.itemId = itemId;
        this.intent = intent;
    }

    public RefreshMarkNumEvent(String itemId, Intent intent) {
        this.itemId = itemId;
        this.intent = intent;
    }

}
