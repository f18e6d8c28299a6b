/*
 * Sends the image detail screen's analytics through BossReporter, one static method per event.
 * Each method fills a PropertiesSafeWrapper, or a copy of the caller's Properties, with the event
 * fields and posts it under a fixed event name. Some methods pick the event name from an argument
 * or skip sending.
 */
package com.tencent.reading.imagedetail;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class ImageDetailReport {
    public static void reportGroupPicExposure(Context context) {
        BossReporter.trackCustomEvent(context, "boss_group_pic_exposure");
    }

    public static void reportExitPosition(Context context, int last_position, int total) {
        Properties properties = new PropertiesSafeWrapper();
        // Integer values go in through Hashtable.put rather than setProperty, which accepts only
        // strings.
        properties.put("last_position", last_position);
        properties.put("total", total);
        BossReporter.trackCustomEventWithProps(context, "boss_group_pic_exit_position", properties);
    }

    public static boolean reportCommentsDuration(Context context, long viewDuration, String newsId) {
        // Out-of-range durations are dropped and reported as false: 0 and 21600 return false,
        // while 30 is sent and returns true.
        if (viewDuration <= 0L || viewDuration >= 21600L) {
            return false;
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("newsId", newsId);
        properties.put("viewDuration", viewDuration);
        BossReporter.trackCustomEventWithProps(context, "boss_detail_view_comments_duration", properties);
        return true;
    }

    public static void reportGestureEvent(Context context, String gesture) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("gesture", gesture);
        BossReporter.trackCustomEventWithProps(context, "boss_group_pic_gesture_event", properties);
    }

    public static void reportClickEvent(Context context, String itemId, String click_item, boolean isNormalSize) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item", click_item);
        properties.put("article_id", itemId);
        // show_type is "1" for normal size and "0" otherwise; reportHotExposure uses the same
        // encoding.
        properties.put("show_type", isNormalSize ? "1" : "0");
        BossReporter.trackCustomEventWithProps(context, "boss_group_pic_click_event", properties);
    }

    public static void reportHotExposure(Context context, String itemId, String exposure, String fromNewsID, boolean isNormalSize) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item", exposure);
        properties.put("article_id", itemId);
        properties.put("fromNewsID", fromNewsID);
        properties.put("show_type", isNormalSize ? "1" : "0");
        BossReporter.trackCustomEventWithProps(context, "boss_group_pic_hot_exposure_event", properties);
    }

    /**
     * 影像广角党发起的访问
     */
    public static void reportLandscapeVisit(Context context) {
        BossReporter.trackCustomEvent(context, "boss_detailView_visited_landscape");
    }

    public static void reportFunctionalButtonClick(Context context, boolean isFunctionalButtonClick) {
        // true sends the functional-button event, false the landscape button event.
        BossReporter.trackCustomEvent(context, isFunctionalButtonClick ? "boss_detailView_fuctionalBtnClicked" : "kb_button_click_landscape");
    }

    public static void reportSaveImage(Context context, String item_id, String child, String save_path, int from) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item_id", item_id);
        properties.put("child", child);
        properties.put("save_path", save_path);
        // from 1 is the action bar and 2 the share dialog; any other value builds the properties
        // but sends nothing.
        if (1 == from) {
            BossReporter.trackCustomEventWithProps(context, "boss_actionbar_save_image", properties);
        } else if (2 == from) {
            BossReporter.trackCustomEventWithProps(context, "boss_sharedialog_save_image", properties);
        }
    }

    public static void reportViewDetailTime(Context context, Properties prop, long staySecond, String from) {
        // Copied so the added fields do not change the caller's Properties; a null prop throws
        // NullPointerException here.
        Properties property = (Properties) prop.clone();
        // setProperty takes strings, so the seconds are appended to an empty string.
        property.setProperty("timePeriod", staySecond + "");
        property.setProperty("from", from);
        BossReporter.trackCustomEventWithProps(context, "boss_view_detail_time", property);
    }

    public static void reportLoadDetailTime(Context context, Properties params, boolean type) {
        // true begins and false ends the same itil_load_detail_time key-value event.
        if (type) {
            BossReporter.trackBeginKVEvent(context, "itil_load_detail_time", params);

        } else {
            BossReporter.trackEndKVEvent(context, "itil_load_detail_time", params);
        }
    }

    public static void reportLoadDetailResult(Context context, Properties params) {
        BossReporter.trackCustomEventWithProps(context, "itil_load_detail_time_result", params);
    }
}
