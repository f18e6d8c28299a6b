/*
 * Carries a label and a count; the presenter's consumer passes both to the formatter's
 * updateStatusCount.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WeiboStatusEvent extends BaseEvent2 {
    public String label;
    public int count;
    public WeiboStatusEvent(Class<?> clazz, String label, int count){
        super(clazz);
        this.label = label;
        this.count = count;
    }
}
