/*
 * Event that carries a search keyword in a public, mutable field set by its constructor.
 */
package com.tencent.reading.search;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SearchEvent2 extends BaseEvent2 {

    public String keyword;

    public SearchEvent2(String keyword) {
        this.keyword = keyword;
    }
}
