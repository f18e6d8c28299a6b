/*
 * Service contract for a feedback view. It takes the FeedsFeedBack data and a ViewGroup to work
 * in, can show the view with a like count or hide it, and reports whether it and its target view
 * are showing. It also exposes a close type, a direct report call and the view itself.
 */
package com.tencent.reading.kbcontext.feeds.facade.feedback;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;

@Service
public interface IFeedbackService {
    /**
     * 设置feedback
     *
     * @param feedsFeedBack feedback
     */
    void setFeedsFeedback(FeedsFeedBack feedsFeedBack);

    /**
     * 展示feedback
     *
     * @param likeCnt 喜欢的次数
     */
    void show(int likeCnt);

    /**
     * 隐藏feedback
     */
    void hide();

    void initView(ViewGroup mainLayout);

    /**
     * 判断反馈是否是显示状态
     */
    boolean isShowing();

    /**
     *
     * @return true -- targetview已经显现
     */
    boolean isTargetViewShowing();

    /**
     * 设置close type
     */
    void setCloseType(int type);

    /**
     * Takes an int and an id string to report; this interface puts no meaning or range on either
     * value.
     */
    void justReportFeedbackData(int i, String id);

    /**
     * 获取反馈视图
     */
    View getRcmFeedbackView();
}
