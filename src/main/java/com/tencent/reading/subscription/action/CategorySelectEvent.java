/*
 * Event that carries one media category for a target class; the public field is stored unchecked
 * and may be replaced after construction.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CategorySelectEvent extends BaseEvent2 {
    public RssMediaCategory category;

    public CategorySelectEvent(Class<?> targetClass, RssMediaCategory category) {
        super(targetClass);
        this.category = category;
    }
}
