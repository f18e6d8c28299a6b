/*
 * Declares, as an interface marked with the Service annotation, the operations on the dislike
 * feedback popup: attaching it to a host container, giving it a FeedsFeedBack, showing it for a
 * read type, hiding it, querying its state, and reporting feedback directly without the popup.
 */
package com.tencent.reading.kkcontext.feeds.facade.feedback;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;

@Service
public interface IFeedbackService {

    /**
     * 初始化view的容器
     * @param parent 具体的外接容器ViewGroup对象
     */
    void initView(ViewGroup parent);

    /**
     * 获取dislike的view对象
     */
    View getRcmFeedbackView();

    /**
     * 为不感兴趣弹窗设置数据类
     */
    void setFeedsFeedback(FeedsFeedBack feeds);

    /**
     * 显示不感兴趣弹窗
     */
    void show(int readType);

    /**
     * 隐藏不感兴趣弹窗
     */
    void hide();

    /**
     * 查看不感兴趣弹窗是否正在显示中
     */
    boolean isShowing();

    /**
     * 设置dislike打开方式
     */
    void setCloseType(int type);

    /**
     * 直接上报dislike的数据
     */
    void justReportFeedbackData(int articleType, String feedbackKey);

    /**
     * 查看容器view是否正在显示
     */
    boolean isTargetViewShowing();

}
