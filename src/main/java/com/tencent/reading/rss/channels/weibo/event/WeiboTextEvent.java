/*
 * Carries a label and a count; WeiboTextSubscriber passes both to the formatter's updateTextCount
 * for every event.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WeiboTextEvent extends BaseEvent2 {
    public String label;
    public int count;
    public WeiboTextEvent(Class<?> clazz, String label, int count){
        super(clazz);
        this.label = label;
        this.count = count;
    }
}
