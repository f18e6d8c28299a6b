/*
 * Event holding one word. Its constructor implicitly calls BaseEvent2's no-argument constructor.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SearchWordItem extends BaseEvent2 {
    public String word;

    public SearchWordItem(String word) {
        this.word = word;
    }
}
