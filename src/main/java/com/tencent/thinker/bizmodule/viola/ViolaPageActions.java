package com.tencent.thinker.bizmodule.viola;

import android.view.View;

public interface ViolaPageActions {

    /**
     * 显示页面loading
     */
    void showLoading();

    /**
     * 隐藏页面loading
     */
    void hideLoading();

    /**
     * 设置标题
     *
     * @param title 标题
     */
    void setTitle(String title);

    /**
     * 显示导航按钮
     */
    void showNavBtn(boolean isShowLeft, boolean isShowRight, View.OnClickListener rightBtnListener);

    /**
     * 关闭页面
     */
    void popBack();

    /**
     * 设置禁止手势滑出
     *
     * @param isForbid 是否禁止手势划出
     */
    void setForbidGestureQuit(boolean isForbid);

    /**
     * 获取是否禁止了手势滑出
     *
     * @return 是否禁止了手势滑出
     */
    boolean isForbidGestureQuit();


    /**
     * debug模式下的页面刷新
     *
     * @param url 页面url
     */
    void reloadPageForDebug(String url);

    /**
     * 发送报道已读广播
     */
    void sendNewsReadBroadCast();

}
