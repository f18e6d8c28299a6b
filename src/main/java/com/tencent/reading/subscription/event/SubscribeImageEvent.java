/*
 * Event pairing a focus tag with its image view and source class; the view is held by a strong
 * reference.
 */
package com.tencent.reading.subscription.event;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubscribeImageEvent extends BaseEvent2 {
    public FocusTag tag;
    public SubscribeImageView view;

    public SubscribeImageEvent(Class<?> clazz, FocusTag tag, SubscribeImageView view) {
        super(clazz);
        this.tag = tag;
        this.view = view;
    }
}
