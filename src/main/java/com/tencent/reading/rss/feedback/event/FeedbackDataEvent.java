/*
 * An event that carries a feedback object, with an optional position. Neither constructor sets
 * message, so it stays null unless assigned later.
 */
package com.tencent.reading.rss.feedback.event;

import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FeedbackDataEvent extends BaseEvent2 {

    public FeedsFeedBack feedBack;
    public int position;
    public String message;

    public FeedbackDataEvent(FeedsFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    public FeedbackDataEvent(FeedsFeedBack feedBack, int position) {
        this.feedBack = feedBack;
        this.position = position;
    }

}
