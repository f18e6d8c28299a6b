/*
 * Carries a topic id and its subscribed state after a follow request, so views on that topic can
 * sync.
 */
package com.tencent.reading.kdcolumn.detail.subscribe;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubscribeEvent extends BaseEvent2 {

    public boolean subscribed;

    public String topicId;

    public SubscribeEvent(boolean subscribed, String topicId) {
        this.subscribed = subscribed;
        this.topicId = topicId;
    }
}
