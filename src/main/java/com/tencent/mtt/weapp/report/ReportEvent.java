/*
 * Event types whose names are sent as report event codes.
 */
package com.tencent.mtt.weapp.report;

/**
 * 上报点
 *
 */
public enum ReportEvent {
    //小程序进入
    MS_EVENT_LAUNCH,

    //小程序启动成功
    MS_EVENT_LAUNCH_SUCCESS,

    //小程序启动失败
    MS_EVENT_LAUNCH_FAIL,

    //打开小程序页面
    MS_EVENT_OPEN_PAGE,

    // 页面停留时长
    MS_EVENT_USE_TIME,

    MS_EVENT_LAUNCH_USE_TIME_IF_NOT,

    //小程序白屏
    MS_EVENT_BLANK_SCREEN,

    MS_EVENT_DSEARCH_MP,

    MS_EVENT_REPORT_ANALYTICS,
    //拉包错误
    MS_EVENT_REQUEST_PKG_ERROR,
    MS_EVENT_PERF,
    MS_EVENT_LAUNCH_CONSUME_TIME,
    //服务请求错误
    MS_EVENT_SERVICE_REQUEST_ERROR,
    //服务请求耗时
    MS_EVENT_SERVICE_REQUEST_COST,
    //拉包状态
    MS_EVENT_REQUEST_PKG_STATUS,
    //启动程序
    MS_EVENT_LAUNCH_APPLICATION,
}
