/*
 * Carries one media category in an event addressed to a target class, which is passed to the
 * BaseEvent2 constructor.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CategoryEvent extends BaseEvent2 {
    public RssMediaCategory category;

    public CategoryEvent(Class<?> targetClass, RssMediaCategory category) {
        super(targetClass);
        this.category = category;
    }
}
