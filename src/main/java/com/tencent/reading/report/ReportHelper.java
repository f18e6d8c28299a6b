/*
 * Static entry points that pass click and exposure events to BossReporter. The first three forward
 * their arguments unchanged. The media-search and location-page methods first build a
 * PropertiesSafeWrapper with a single key. The location methods and the QA exposure use the
 * application from AppGlobals, so callers need no Context of their own.
 */
package com.tencent.reading.report;

import android.content.Context;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

/**
 * 页面上的点击与曝光上报，交给 BossReporter。
 */
public class ReportHelper {

    public static void trackEvent(Context context, String eventName) {
        BossReporter.trackEvent(context, eventName);
    }

    public static void trackCustomEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackCustomEvent(context, eventName, properties);
    }

    public static void report(Context context, String eventName) {
        BossReporter.report(context, eventName);
    }

    /**
     * 媒体搜索结果点击
     */
    public static void reportClick(Context context, String mediaId) {
        Properties properties = new PropertiesSafeWrapper();
        // A null mediaId is sent as an empty string rather than being passed on.
        properties.put("mediaId", mediaId != null ? mediaId : "");
        BossReporter.trackCustomEvent(context, "boss_media_search_item_click", properties);
    }

    /**
     * 我的订阅-问答页曝光
     */
    public static void reportMySubQaShow() {
        // Sends no properties at all, only the event name.
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_my_sub_qa_show");
    }

    /** 选位置页：确认 */
    public static void reportLocationConfirm(String startFrom) {
        reportLocation("boss_location_confirm_click", startFrom);
    }

    /** 选位置页：加载更多 */
    public static void reportLoadMore(String startFrom) {
        reportLocation("boss_location_load_more", startFrom);
    }

    /** 选位置页：点击地点 */
    public static void reportPoiClick(String startFrom) {
        reportLocation("boss_location_poi_click", startFrom);
    }

    /** 选位置页：返回 */
    public static void reportBack(String startFrom) {
        reportLocation("boss_location_back_click", startFrom);
    }

    /** 选位置页：选中 */
    public static void reportSelect(String startFrom) {
        reportLocation("boss_location_select_click", startFrom);
    }

    /**
     * Shared by the five location methods, which differ only in the event name. For example,
     * reportBack(null) sends boss_location_back_click with startFrom set to "".
     */
    private static void reportLocation(String eventName, String startFrom) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("startFrom", startFrom != null ? startFrom : "");
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), eventName, properties);
    }
}
