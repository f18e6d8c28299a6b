package com.tencent.thinker.framework.base.share.model;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted when a share ends: shareType names the channel, mEventType the outcome.
 */
public class ShareEvent extends BaseEvent2 {

    /**
     * Holds the legacy pojo Item, not the framework Item.
     */
    public Item relatedItem;
    public final int shareType;

    public ShareEvent(Class<?> clazz, final int shareType, int eventType, Item relatedItem) {
        super(clazz);
        // mEventType is inherited from BaseEvent2 and is set only after super(clazz).
        this.mEventType = eventType;
        this.shareType = shareType;
        this.relatedItem = relatedItem;
    }

}
