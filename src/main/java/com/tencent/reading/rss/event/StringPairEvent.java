/*
 * Event with two public string values whose getters return "" in place of null.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Description: 两个String属性的event
 */

public class StringPairEvent extends BaseEvent2 {

    public String firstValue;
    public String secondValue;

    public StringPairEvent(final String firstValue, final String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Reads the current field, so if null is assigned after construction this still returns "".
     */
    public String getFirstValue() {
        return firstValue == null ? "" : firstValue;
    }

    public String getSecondValue() {
        return secondValue == null ? "" : secondValue;
    }
}
