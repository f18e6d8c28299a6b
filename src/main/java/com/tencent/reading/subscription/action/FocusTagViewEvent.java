/*
 * Event that asks for a follow toggle on a FocusTag and carries the SubscribeImageView showing it;
 * FocusTagSubscribeHandler accepts the event only when both fields are non-null.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 关注领域订阅Event
 */

public class FocusTagViewEvent extends BaseEvent2 {
    public FocusTag focusTag;
    public SubscribeImageView imageView;

    public FocusTagViewEvent(Class<?> targetClass, FocusTag focusTag,
                             SubscribeImageView imageView) {
        super(targetClass);
        this.focusTag = focusTag;
        this.imageView = imageView;
    }
}
