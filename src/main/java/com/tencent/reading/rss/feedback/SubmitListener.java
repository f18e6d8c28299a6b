package com.tencent.reading.rss.feedback;

/**
 * RcmTagFeedbackView calls this with type 2 and a JSON array of the selected tags.
 */
public interface SubmitListener {

    /**
     * @param type 反馈类型
     * @param tags 用户选择的标签，JSON 格式
     */
    void onSubmit(int type, String tags);
}
