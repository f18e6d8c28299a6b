/*
 * Event carrying a text string and an int position, both set by its constructor.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TitlePositionEvent extends BaseEvent2 {
    public String text;
    public int position;

    public TitlePositionEvent(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
