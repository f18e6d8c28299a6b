package com.tencent.reading.promotion.redenvelope.pendant;

import android.widget.FrameLayout;

/**
 * Contract for the floating pendant: binding task info, showing and hiding it inside a host
 * FrameLayout, and feeding it progress. Implementations decide how progress and completion are
 * drawn.
 */
public interface PendantController {
    /**
     * 绑定悬浮窗
     *
     * @param task 悬浮窗任务信息
     */
    void bindInfo(PendantTask task);


    /**
     * 设置进度
     *
     * @param progress 进度
     */
    void setProgress(float progress);


    /**
     * 展示悬浮窗
     * @param task 悬浮窗任务
     */
    void showPendant(PendantTask task);

    /**
     * 隐藏悬浮窗
     * @param exitTask 悬浮窗任务
     */
    void hidePendant(PendantTask exitTask);

    /**
     * 设置悬浮窗的宿主
     *
     * @param parentView 宿主视图
     */
    void setParentView(FrameLayout parentView);

    /**
     * 获取宿主视图
     *
     * @return 宿主视图
     */
    FrameLayout getParentView();

    /**
     * 获取底边的margin
     */
    float getPendantMarginBottom();

    /**
     * 设置底边的margin
     */
    void setPendantMarginBottom(int marginBottom);


    /**
     * 悬浮窗任务完成
     */
    void onTaskComplete(PendantTask mTaskInfo);

    /**
     * 更新悬浮窗进度
     * @param task 悬浮窗任务
     */
    void updateProgress(PendantTask task);

    /**
     * 恢复进度信息
     * @param task 悬浮窗任务
     */
    void restoreProgress(PendantTask task);

    /**
     * 激活或者关闭环形动画
     * @param active 是否激活
     */
    void setRingActive(boolean active);

    boolean isShowing();
}
