/*
 * Same text and count payload as StatusEvent, but a separate type so the two can be subscribed to
 * separately.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 搜索或订阅栏文字更新
 *
 */
public class TextEvent extends BaseEvent2 {
    public String text;
    public int count;

    public TextEvent(Class<?> clazz, String text, int count) {
        super(clazz);
        this.text = text;
        this.count = count;
    }
}
