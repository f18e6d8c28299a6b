/*
 * News deletion event. The constructor sets only the sender class and mEventType, so deletionType,
 * newsId, channelId and deleteFlag keep their defaults (0, null, null, false) until set on the
 * instance.
 */
package com.tencent.reading.event.newsdetail;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 删除新闻事件
 */
public class NewsDeletionEvent extends BaseEvent2 {

    public int deletionType;
    public String newsId;
    public String channelId;
    public boolean deleteFlag;

    public @interface Type {

    }

    public NewsDeletionEvent(Class<?> cls, int type) {
        super(cls);
        mEventType = type;
    }
}
