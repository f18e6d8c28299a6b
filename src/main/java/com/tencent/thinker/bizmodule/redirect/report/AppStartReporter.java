/*
 * Sends start-up analytics events through BossReporter and keeps the latest plugin extra info from
 * a launch link. ExternalRedirectHandler feeds it while routing an external intent.
 * setPluginExtraInfo stores the value and, when it is non-empty, runs a launchApp request from
 * ReportRequestFactory on TaskExecutor. The other methods each send one named custom event.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.renews.network.http.request.HttpRequest3;

/**
 * 应用启动时的上报工具
 */
public class AppStartReporter {

    /**
     * 最近一次启动应用携带的外部信息
     */
    public static String pluginExtraInfo;

    /**
     * 上报参数无法识别的应用启动事件
     *
     * @param context 上下文
     * @param intent  启动intent
     */
    public static void reportUnknownStartIntent(Context context, Intent intent) {
        // Only intents that carry a data string are reported; with no data nothing is sent.
        if (!TextUtils.isEmpty(intent.getDataString())) {
            PropertiesSafeWrapper props = new PropertiesSafeWrapper();
            props.put("intent_data", intent.getDataString());
            BossReporter.trackCustomEventWithProps(context, "boss_start_from_unknown", props);
        }
    }

    /**
     * 记录从QQ/微信启动应用的事件
     */
    @Deprecated
    public static void reportStartFromApp(Context context, String appId) {
        // Matching ignores case; any other id, including null, sends no event.
        if ("mobileQQPush".equalsIgnoreCase(appId)) {
            BossReporter.trackCustomEvent(context, "boss_app_start_from_qq");
        } else if ("weixin".equalsIgnoreCase(appId)) {
            BossReporter.trackCustomEvent(context, "boss_app_start_from_mm");
        }
    }

    /**
     * 上报应用激活来源
     *
     * @param context 上下文
     * @param msg     来源，为空时记为other
     */
    @Deprecated
    public static void reportBecomeActive(Context context, String msg) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        // Empty or null msg is recorded as other, so the from property is never empty.
        props.put("from", TextUtils.isEmpty(msg) ? "other" : msg);
        BossReporter.trackCustomEventWithProps(context, "boss_app_becomeActive", props);
    }

    /**
     * 设置应用启动携带的插件外部信息，非空时同时上报
     */
    static void setPluginExtraInfo(String extinfo) {
        // Empty input clears the stored value and sends nothing; otherwise the value is kept
        // before the request is built, and a null request is simply not executed.
        if (TextUtils.isEmpty(extinfo)) {
            pluginExtraInfo = null;
        } else {
            pluginExtraInfo = extinfo;
            HttpRequest3 request = ReportRequestFactory.buildLaunchAppRequest(extinfo);
            if (request != null) {
                TaskExecutor.execute(request, null);
            }
        }

    }

    public static void reportPreloadFullNews(Context context, int type, String msg) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("type", type);
        props.put("msg", msg);
        BossReporter.trackCustomEventWithProps(context, "preload_fullnews", props);
    }

}
