/*
 * Sends splash and splash-ad events through BossReporter, mostly under boss_kb_splash_start with
 * one marker key per call. Callers pass a property set, usually from
 * SplashAdManager.getSplashProperties. Each method puts its keys into that object before tracking
 * it, so the caller's object is changed in place. A static field keeps the first moment the feed
 * was marked ready, for the feeds-ready timing.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class SplashReporter {
    /**
     * -1 means the feed has not been marked ready yet; markAppFeedsReady records only the first
     * time.
     */
    private static long appFeedsReadyTime = -1;

    public static long getAppFeedsReadyTime() {
        return appFeedsReadyTime;
    }

    /**
     * start_tp is 1 for cold and 2 for warm. Only the delay for the current start type is sent,
     * and the other is -1. Example: a warm start with warmStartDelay 2000 gives
     * splash_ad_req_cold_time -1 and splash_ad_req_hot_time 2000.
     */
    public static PropertiesSafeWrapper createRequestProps(int netType, boolean isColdStart, String activeFrom) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("net_type", netType);
        propertiesSafeWrapper.put("activefrom", activeFrom);
        propertiesSafeWrapper.put("start_tp", isColdStart ? 1 : 2);
        propertiesSafeWrapper.put("splash_ad_req_cold_time", isColdStart ? SplashAdManager.coldStartDelay : -1);
        propertiesSafeWrapper.put("splash_ad_req_hot_time", !isColdStart ? SplashAdManager.warmStartDelay : -1);
        return propertiesSafeWrapper;
    }

    public static void markAppFeedsReady() {
        if (appFeedsReadyTime == -1) {
            appFeedsReadyTime = System.currentTimeMillis();
        }
    }

    /**
     * timingCode tells the intervals apart: 1 is app start to background, 2 is onClose to onShow,
     * 3 is feeds-ready to shown.
     */
    public static void reportTiming(Context context, int timingCode, long startTime, long showTime, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("splash_timing_code", timingCode);
        propertiesSafeWrapper.put("start_show_time", startTime);
        propertiesSafeWrapper.put("splash_show_time", showTime);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", propertiesSafeWrapper);
    }

    /**
     * removeCode comes from the caller, for example 1 from SplashManager.onSkip and 5 from
     * SplashAdRouter when no ad is started.
     */
    public static void reportSplashRemove(Context context, int removeCode, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("splash_remove", removeCode);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", propertiesSafeWrapper);
    }

    public static void reportAdError(Context context, int errorCode, boolean isTad) {
        // Builds a fresh property set instead of taking one, so only error_code and show_tp are
        // sent, under a separate error event.
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("error_code", errorCode);
        // show_tp is 1 for the isTad case and 2 otherwise, the same coding the other show events
        // use.
        propertiesSafeWrapper.put("show_tp", isTad ? 1 : 2);
        BossReporter.trackEventWithProperties(context, "boss_splash_ad_error", propertiesSafeWrapper);
    }

    public static void reportAdResponse(Context context, long duration, boolean isTad, boolean resError, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("duration", duration);
        propertiesSafeWrapper.put("show_tp", isTad ? 1 : 2);
        // res_error is added only when resError is true; otherwise the key is absent.
        if (resError) {
            propertiesSafeWrapper.put("res_error", -1);
        }
        BossReporter.trackEventWithProperties(context, "boss_splash_ad_receive_response", propertiesSafeWrapper);
    }

    public static void reportRequestStart(Context context, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("splash_req_start", 1);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", propertiesSafeWrapper);
    }

    public static void reportReturnType(Context context, PropertiesSafeWrapper propertiesSafeWrapper, int returnType) {
        propertiesSafeWrapper.put("splash_ret_tp", returnType);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", propertiesSafeWrapper);
    }

    public static void reportShouldShow(Context context, boolean isTad, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("show_tp", isTad ? 1 : 2);
        BossReporter.trackEventWithProperties(context, "boss_splash_ad_should_show", propertiesSafeWrapper);
    }

    public static void reportAdShow(Context context, boolean isTad, String oid, PropertiesSafeWrapper propertiesSafeWrapper, long duration) {
        propertiesSafeWrapper.put("show_tp", isTad ? 1 : 2);
        // oid is left out when it is null or empty, as for the base SplashManager, whose getOid
        // returns null.
        if (!TextUtils.isEmpty(oid)) {
            propertiesSafeWrapper.put("oid", oid);
        }
        propertiesSafeWrapper.put("duration", duration);
        BossReporter.trackEventWithProperties(context, "boss_splash_ad_show", propertiesSafeWrapper);
    }

    public static void reportSkip(Context context, boolean skipped, boolean isColdStart) {
        // The property set comes from SplashAdManager rather than from the caller, as in
        // reportForceEnd and reportClick.
        PropertiesSafeWrapper splashProperties = SplashAdManager.getSplashProperties(isColdStart);
        // In splash_is_skip, 1 means skipped and 2 means not skipped. isColdStart picks the cold or warm
        // property set.
        splashProperties.put("splash_is_skip", skipped ? 1 : 2);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", splashProperties);
    }

    public static void reportForceEnd(Context context, int forceEnd, boolean isColdStart) {
        PropertiesSafeWrapper splashProperties = SplashAdManager.getSplashProperties(isColdStart);
        // forceEnd is sent as given; SplashManager.onSkip passes 1.
        splashProperties.put("splash_is_force_end", forceEnd);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", splashProperties);
    }

    public static void reportAdShown(Context context, PropertiesSafeWrapper propertiesSafeWrapper) {
        propertiesSafeWrapper.put("splash_ad_show", 1);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", propertiesSafeWrapper);
    }

    public static void reportClick(Context context, boolean clicked, boolean isColdStart) {
        PropertiesSafeWrapper splashProperties = SplashAdManager.getSplashProperties(isColdStart);
        // splash_is_click uses the same coding as splash_is_skip: 1 for yes and 2 for no.
        splashProperties.put("splash_is_click", clicked ? 1 : 2);
        BossReporter.trackEventWithProperties(context, "boss_kb_splash_start", splashProperties);
    }
}
