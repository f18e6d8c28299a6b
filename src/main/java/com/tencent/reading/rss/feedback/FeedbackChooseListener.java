package com.tencent.reading.rss.feedback;

/**
 * Told what the user chose in a recommendation feedback view: the feedback type and its value.
 */
public interface FeedbackChooseListener {

    void onChoose(int type, String value);
}
