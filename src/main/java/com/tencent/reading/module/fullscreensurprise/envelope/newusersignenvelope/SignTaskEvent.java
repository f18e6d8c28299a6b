/*
 * Posted on the event bus after each sign attempt; type is 0 on success and 1 on failure, and
 * newsId is taken from the dialog's info.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 标记签到状态
 * <p>
 * 0:签到成功; 1:签到失败;
 */
public class SignTaskEvent extends BaseEvent2 {

    public int type;

    public String newsId;

    public SignTaskEvent(int type, String newsId) {
        this.type = type;
        this.newsId = newsId;
    }

    public boolean isSuccess() {
        return type == 0;
    }

}
