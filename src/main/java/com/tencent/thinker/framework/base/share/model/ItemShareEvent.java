package com.tencent.thinker.framework.base.share.model;

import com.tencent.reading.model.pojo.Item;

/**
 * {@link ShareEvent} under the name that some posters and subscribers use.
 */
public class ItemShareEvent extends ShareEvent {

    public ItemShareEvent(Class<?> clazz, final int shareType, int eventType, Item relatedItem) {
        super(clazz, shareType, eventType, relatedItem);
    }

}
