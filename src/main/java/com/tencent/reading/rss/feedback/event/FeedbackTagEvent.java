package com.tencent.reading.rss.feedback.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * An event that carries a feedback type, value and extra string, stored exactly as given, nulls
 * included.
 */
public class FeedbackTagEvent extends BaseEvent2 {

    public String feedbackType;
    public String feedbackValue;
    public String feedbackExtra;

    public FeedbackTagEvent(String feedbackType, String feedbackValue, String feedbackExtra) {
        this.feedbackType = feedbackType;
        this.feedbackValue = feedbackValue;
        this.feedbackExtra = feedbackExtra;
    }
}
