/*
 * Event that carries a search keyword; it uses BaseEvent2's no-argument constructor, so no target
 * class is passed.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SearchKeywordEvent extends BaseEvent2 {
    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
