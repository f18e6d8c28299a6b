/*
 * Records timestamps across an ad detail page's life: page start, webview setup, page start and
 * finish, errors, first image, first click, going to the background and going back. It also keeps
 * the adStr text for the proportional report. It is a plain Serializable holder whose public
 * fields callers set directly, and any point that was never assigned reads as 0.
 */
package com.tencent.reading.module.rad.report.model;

import java.io.Serializable;

/**
 * 广告上报各时间点
 */
public class AdTimes implements Serializable {

    private static final long serialVersionUID = -6496136460904300023L;

    //页面启动时间点
    public long activityInit;
    //详情页setContentView时间点
    public long setContentView;
    //详情页所有webview的init时间点
    public long webviewInit;
    public long firstJsTime;
    //详情页webview LoadUrl的时间点
    public long webviewLoadUrl;
    //第一个广告webview的onpageStart时间点
    public long onpageStart;
    //第一个广告webview的JsLoadFinish时间点
    public long jsLoadFinish;
    //第一个广告webview的onPageFinish时间点
    public long onPageFinish;
    public long onPageFinishedInjection;
    public long onProgressChangedInjection;
    //加载过程中中断的时间点时间
    public long onReceivedError;
    //等比上报时间
    public long aviliableM;
    //等比上报
    public String adStr;
    //第一个广告webview 的加载图片时间
    public long firstImgTime;
    //第一次点击时间
    public long clickTime;
    //后台时间
    public long activityPause;
    public long webIniCostBoot;
    //详情页setContentView开机时间
    public long stConViewBoot;
    public long onPgFnshBoot;
    //二跳返回时间
    public long goBack;
}
