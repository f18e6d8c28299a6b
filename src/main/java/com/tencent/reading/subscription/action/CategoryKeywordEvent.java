/*
 * Event that carries a media category together with a keyword string; both public fields are
 * stored as given, so either may be null.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CategoryKeywordEvent extends BaseEvent2 {
    public RssMediaCategory category;
    public String keyword;

    public CategoryKeywordEvent(Class<?> targetClass, RssMediaCategory category, String keyword) {
        super(targetClass);
        this.category = category;
        this.keyword = keyword;
    }
}
