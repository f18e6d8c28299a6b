/*
 * Service contract for mini-app support: preloading a package by URL, setting up related settings,
 * stopping warm-up, and recording and checking privacy agreement per appId.
 */
package com.tencent.reading.kkcontext.miniapp.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IMiniAppService {

    /**
     * Shared string constant used as the event id for performance records.
     */
    String PERFORMANCE_EVENT_ID = "miniapp_performance";

    /**
     * 预打开小程序
     */
    void preloadPkg(String url);

    /**
     * 初始化小程序相关配置
     */
    void initTbsSettings();

    /**
     * 停止小程序预加载
     */
    void stopActionWarm(Context context);

    /**
     * 验证小程序隐私协议
     */
    boolean isMiniAppPrivacyAgreed(String appId);

    /**
     * 保存已经同意了privacy的小程序appid
     */
    void saveMiniAppPrivacyAgreed(String appId);
}
