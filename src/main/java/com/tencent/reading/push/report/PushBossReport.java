/*
 * Builds push-related analytics events and sends them through BossReporter, with one static method
 * per event name. Most methods create a fresh PropertiesSafeWrapper, fill event-specific fields,
 * often add the shared device and app fields via fillBaseProperties, and pass the result to
 * BossReporter.report. No state is kept between calls. A null string argument reaches the event
 * either as the text "null", when concatenated with "", or as an empty string, when passed
 * straight to setProperty on the wrapper.
 */
package com.tencent.reading.push.report;

import android.os.Build;
import android.os.Bundle;

import com.tencent.mtt.browser.push.ui.PushTipsReporter;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.DeviceBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.report.launchfrom.LaunchFromReporter;
import com.tencent.reading.push.report.statistics.ActionBitmap;
import com.tencent.reading.push.router.HuaweiRouter;
import com.tencent.reading.push.router.MeizuRouter;
import com.tencent.reading.push.router.MiRouter;
import com.tencent.reading.push.router.OppoRouter;
import com.tencent.reading.push.router.OtherAppRouter;
import com.tencent.reading.push.router.SelfRouter;
import com.tencent.reading.push.router.VivoRouter;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Properties;

public class PushBossReport {
    /**
     * Sends only the base device and app fields, with no event-specific data.
     */
    public static void reportFinalizeException() {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_finalize_exception", propertiesSafeWrapper);
    }

    /**
     * Values go in through put after concatenation, so a null schema becomes the text "null"
     * rather than an empty string.
     */
    public static void reportTapSdkError(int event, int extMessage, String schema) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("event", event + "");
        propertiesSafeWrapper.put("extMessage", extMessage + "");
        propertiesSafeWrapper.put("schema", schema + "");
        BossReporter.report("boss_tap_sdk_error", propertiesSafeWrapper);
    }

    /**
     * direction is added on top of the same eventStatus, news id and push id fields that the float
     * show and click reports carry.
     */
    public static void reportSlideRemoveFloat(int direction, int notifyType, String newsId, String pushId) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("direction", "" + direction);
        fillEventStatus(propertiesSafeWrapper, notifyType, newsId, pushId);
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_slide_remove_float_notification", propertiesSafeWrapper);
    }

    /**
     * The float and lock-screen show and click reports share this shape. fillEventStatus stores
     * notifyType under the eventStatus key, and the base fields follow.
     */
    public static void reportShowFloatNotification(int notifyType, String newsId, String pushId) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillEventStatus(propertiesSafeWrapper, notifyType, newsId, pushId);
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_show_float_notification", propertiesSafeWrapper);
    }

    public static void reportShowLockScreenNotification(int notifyType, String newsId, String pushId) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillEventStatus(propertiesSafeWrapper, notifyType, newsId, pushId);
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_show_lock_screen_notification", propertiesSafeWrapper);
    }

    /**
     * One event per query of the visual notification server, with the event that triggered it.
     */
    public static void reportVisualNotifyQuery(int eventStatus) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("eventStatus", "" + eventStatus);
        // Unlike the float reports, only eventStatus and the base fields are sent, with no news or
        // push ids.
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_visual_notify_query", propertiesSafeWrapper);
    }

    public static void reportClickFloatNotification(int notifyType, String newsId, String pushId) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillEventStatus(propertiesSafeWrapper, notifyType, newsId, pushId);
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_click_float_notification", propertiesSafeWrapper);
    }

    /**
     * Picks a short routerType tag from the concrete router class. bundle is read only when router
     * is a SelfRouter, and in that case it must be non-null.
     */
    public static void reportGreyTestPushClick(Object router, Bundle bundle) {
        // Stays "unknown" when router matches none of the classes, including a null router, since
        // instanceof is false for null.
        String routerType = "unknown";
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("appVersion", SettingsBridge.getSettingValue());
        // The checks are independent ifs, not else-ifs, so a router that is an instance of several
        // of these classes gets the tag of the last matching check.
        if (router instanceof OppoRouter) {
            routerType = "g";
        }
        if (router instanceof HuaweiRouter) {
            routerType = "b";
        }
        if (router instanceof SelfRouter) {
            // For a SelfRouter the click is also reported to PushTipsReporter, and a missing
            // app_id or msg_id extra arrives as -1.
            int appId = bundle.getInt("app_id", -1);
            PushTipsReporter.getInstance().reportClickTip(appId, bundle.getInt("msg_id", -1), "");
            routerType = "l";
        }
        if (router instanceof OtherAppRouter) {
            routerType = "h";
        }
        if (router instanceof MiRouter) {
            routerType = "f";
        }
        if (router instanceof MeizuRouter) {
            routerType = "e";
        }
        if (router instanceof VivoRouter) {
            routerType = "vivo";
        }
        propertiesSafeWrapper.setProperty("routerType", routerType);
        BossReporter.report("boss_grey_test_push_click", propertiesSafeWrapper);
    }

    /**
     * The caller supplies eventName. pushFrom reads LaunchFromReporter.launchFrom at call time,
     * and the wrapper stores a null there as "" after printing a stack trace.
     */
    public static void reportWithPushFrom(String eventName) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("imei_imsi", DeviceBridge.getImeiImsi());
        propertiesSafeWrapper.setProperty("pushFrom", LaunchFromReporter.launchFrom);
        propertiesSafeWrapper.setProperty("appVersion", SettingsBridge.getSettingValue());
        BossReporter.report(eventName, propertiesSafeWrapper);
    }

    public static void reportPushSeq(String eventName, String seq) {
        // Nothing is sent for a null or empty seq; for example, reportPushSeq("evt", "") returns
        // without reporting.
        if (seq != null && seq.length() > 0) {
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("seq", seq);
            propertiesSafeWrapper.setProperty("imei_imsi", DeviceBridge.getImeiImsi());
            propertiesSafeWrapper.setProperty("appVersion", SettingsBridge.getSettingValue());
            propertiesSafeWrapper.setProperty("pushFrom", LaunchFromReporter.launchFrom);
            BossReporter.report(eventName, propertiesSafeWrapper);
        }
    }

    /**
     * Guards sends of caller-built Properties, which need not be a PropertiesSafeWrapper. A null
     * name or a null map drops the event.
     */
    public static void sendEvent(String eventName, Properties properties) {
        if (!(eventName == null || properties == null)) {
            BossReporter.report(eventName, properties);
        }
    }

    /**
     * Sends the same filled map under a comparison event. When MiPushClient.shouldUseMIUIPush
     * returns true for the application, it sends the map again under a second event name.
     */
    public static void reportActiveStatistics(String date, ActionBitmap[] actionBitmaps, long notificationCount) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillBaseProperties(propertiesSafeWrapper);
        fillStatisticsScores(actionBitmaps, propertiesSafeWrapper);
        // date is concatenated, so a null date is sent as "null".
        propertiesSafeWrapper.setProperty("key_push_active_statistics_date", "" + date);
        propertiesSafeWrapper.setProperty("key_push_active_statistics_notification_count", "" + notificationCount);
        sendEvent("boss_push_active_statistics_compare", propertiesSafeWrapper);
        // Both events share one map, so the second event carries exactly the fields of the first.
        if (shouldUseMiuiPush()) {
            sendEvent("boss_push_active_statistics_mipush", propertiesSafeWrapper);
        }
    }

    /**
     * A null properties is a no-op. Fields are written in order inside one try, so if a bridge
     * call throws, the fields already set stay, the rest are skipped, and the error is not
     * reported.
     */
    public static void fillBaseProperties(Properties properties) {
        if (properties != null) {
            try {
                properties.setProperty("imei_imsi", DeviceBridge.getImeiImsi());
                properties.setProperty("key_device_model", DeviceModelSerial.getModel());
                properties.setProperty("key_manufacturer", DeviceBridge.getManufacturer());
                properties.setProperty("key_device_os_version", Build.VERSION.RELEASE);
                // The protocol version is a fixed constant, not a value read from settings.
                properties.setProperty("key_protocol_version", String.valueOf(261));
                properties.setProperty("key_app_version", SettingsBridge.getSettingValue());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * notifyType values arrive here as eventStatus. Concatenation turns a null newsId or pushId
     * into the text "null".
     */
    private static void fillEventStatus(Properties properties, int eventStatus, String newsId, String pushId) {
        properties.setProperty("eventStatus", "" + eventStatus);
        properties.setProperty("returnNewsID", "" + newsId);
        properties.setProperty("returnNewsPushID", "" + pushId);
    }

    /**
     * Writes three keys per non-null bitmap, each suffixed with the bitmap's name: the countBits()
     * result as score, roundToTens of that count as level, and the raw long bitmap in decimal. For
     * a bitmap named click this gives key_push_statistics_score_click,
     * key_push_statistics_level_click and key_push_statistics_bitmap_click. Two bitmaps with the
     * same name overwrite each other.
     */
    private static void fillStatisticsScores(ActionBitmap[] actionBitmaps, Properties properties) {
        // A null array or a null entry adds nothing.
        if (actionBitmaps != null) {
            for (ActionBitmap actionBitmap : actionBitmaps) {
                if (actionBitmap != null) {
                    String name = actionBitmap.name;
                    int countBits = actionBitmap.countBits();
                    int roundToTens = actionBitmap.roundToTens(countBits);
                    long bitmap = actionBitmap.bitmap;
                    properties.setProperty("key_push_statistics_score_" + name, "" + countBits);
                    properties.setProperty("key_push_statistics_level_" + name, "" + roundToTens);
                    properties.setProperty("key_push_statistics_bitmap_" + name, "" + bitmap);
                }
            }
        }
    }

    /**
     * Logging stays on unless the remote value is exactly 1; 0, 2 or any other value leaves it
     * enabled.
     */
    public static boolean isPushLogEnabled() {
        return RemoteConfigManager.get().getClosePushLog() != 1;
    }

    /**
     * The vivo channel, notification setting and channel-not-found events carry an empty map, with
     * no device or base fields.
     */
    public static void reportVivoChannelShow() {
        BossReporter.report("boss_vivo_channel_show", new PropertiesSafeWrapper());
    }

    public static void reportClickLockScreenNotification(int notifyType, String newsId, String pushId) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillEventStatus(propertiesSafeWrapper, notifyType, newsId, pushId);
        fillBaseProperties(propertiesSafeWrapper);
        BossReporter.report("boss_push_click_lock_screen_notification", propertiesSafeWrapper);
    }

    /**
     * type goes through setProperty, so a null type is stored as "".
     */
    public static void reportSpecialPushClick(String type) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("appVersion", SettingsBridge.getSettingValue());
        propertiesSafeWrapper.setProperty("type", type);
        BossReporter.report("boss_special_push_click", propertiesSafeWrapper);
    }

    /**
     * Used only to decide whether reportActiveStatistics sends its second event.
     */
    private static boolean shouldUseMiuiPush() {
        return MiPushClient.shouldUseMIUIPush(AppBridge.getApplication());
    }

    public static void reportNotificationSettingClick() {
        BossReporter.report("boss_new_open_notification_setting_click", new PropertiesSafeWrapper());
    }

    /**
     * isNotificationNull is a string supplied by the caller and is sent as given.
     */
    public static void reportGreyNullContentView(String isNotificationNull) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("appVersion", SettingsBridge.getSettingValue());
        propertiesSafeWrapper.setProperty("isNotificationNull", isNotificationNull);
        BossReporter.report("boss_grey_null_contentView_report", propertiesSafeWrapper);
    }

    public static void reportChannelNotFound() {
        BossReporter.report("boss_notification_channel_not_found", new PropertiesSafeWrapper());
    }

    /**
     * The TBS and heads-up reports from here on differ only in event name. Each sends just the id,
     * and a null id is stored as "".
     */
    public static void reportTbsHeadsUpShow(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_tbs_heads_up_show", propertiesSafeWrapper);
    }

    public static void reportTbsHeadsUpClick(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_tbs_heads_up_click", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSlide(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_slide", propertiesSafeWrapper);
    }

    public static void reportHeadsUpDestroyByClick(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_destroybyclick", propertiesSafeWrapper);
    }

    public static void reportHeadsUpDestroyAuto(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_destroyauto", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSlideLeft(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_slideleft", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSlideTop(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_slidetop", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSlideRight(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_slideright", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSlideBottom(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_slidebottom", propertiesSafeWrapper);
    }

    public static void reportHeadsUpReferMatch(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_refer_match", propertiesSafeWrapper);
    }

    public static void reportHeadsUpSendFeedback(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_send_feedback", propertiesSafeWrapper);
    }

    public static void reportHeadsUpDecodeSuccess(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_decode_success", propertiesSafeWrapper);
    }

    /**
     * fillBaseProperties is not called for any of the heads-up reports, so id is the only field
     * they set.
     */
    public static void reportHeadsUpStartOpen(String id) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("id", id);
        BossReporter.report("boss_heads_up_startopen_headsup", propertiesSafeWrapper);
    }
}
