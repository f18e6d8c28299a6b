/*
 * Event carrying a FeedsFeedBack plus an int flag that defaults to 0 and a text content field that
 * both constructors leave null.
 */
package com.tencent.reading.rss.feedback.data;

import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FeedbackEvent extends BaseEvent2 {

    public int flag = 0;

    public String content;

    public FeedsFeedBack feedback;

    public FeedbackEvent(FeedsFeedBack feedback) {
        this.feedback = feedback;
    }

    public FeedbackEvent(FeedsFeedBack feedback, int flag) {
        this.feedback = feedback;
        this.flag = flag;
    }
}
