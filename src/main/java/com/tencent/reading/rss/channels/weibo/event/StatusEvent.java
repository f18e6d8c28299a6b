/*
 * Event carrying a text and a count; WeiboEventDispatcher passes both to the formatter's
 * setWeiboStatus.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 这里曝光率有变
 *
 */

public class StatusEvent extends BaseEvent2 {
    public String text;
    public int count;

    public StatusEvent(Class<?> clazz, String text, int count) {
        super(clazz);
        this.text = text;
        this.count = count;
    }
}
