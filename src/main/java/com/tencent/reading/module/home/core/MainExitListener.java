package com.tencent.reading.module.home.core;

/**
 * MainFrgment 接受 Activity 的 Back 请求后的接口
 */
public interface MainExitListener {

    /**
     * @param notParsedNotice 是否中断梳理通知
     * @param showExitDialog  是否展示确认退出dialog
     */
    void onMainExit(boolean notParsedNotice, boolean showExitDialog);
}
