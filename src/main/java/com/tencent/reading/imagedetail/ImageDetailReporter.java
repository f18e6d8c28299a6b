/*
 * Static analytics helpers for the image-detail page that send named events through BossReporter.
 * Most of them fill a PropertiesSafeWrapper with keys specific to their event.
 * reportLoadDetailTime sends a begin or an end marker under one event name, and the presenter
 * pairs the two around a detail fetch. reportCommentsDuration is the only helper that can decline
 * to report, and it tells the caller whether it did.
 */
package com.tencent.reading.imagedetail;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class ImageDetailReporter {

    public static void reportPicExposure(Context context) {
        BossReporter.trackEvent(context, "boss_group_pic_exposure");
    }

    public static void reportExitPosition(Context context, int exitPosition, int picTotalCount) {
        Properties properties = new PropertiesSafeWrapper();
        // put stores the ints as Integer objects rather than going through setProperty, which
        // accepts only strings.
        properties.put("last_position", exitPosition);
        properties.put("total", picTotalCount);
        BossReporter.trackEventWithProperties(context, "boss_group_pic_exit_position", properties);
    }

    /**
     * Passed by ImageDetailView when a vertical drag on the description area starts.
     */
    public static final String REPORT_GESTURE_DESC = "desc";//向上滑动查看图片描述
    public static void reportGesture(Context context, String desc) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("gesture", desc);
        BossReporter.trackEventWithProperties(context, "boss_group_pic_gesture_event", properties);
    }

    /**
     * These constants are private, so callers pass the raw ints 1 or 2; any other type returns
     * without sending an event.
     */
    private static final int REPORT_TYPE_ACTION_BAR = 1;// 从action bar保存图片
    private static final int REPORT_TYPE_SHARE_DIALOG = 2;// 从分享弹窗保存图片
    public static void reportSaveImage(Context context, String itemId, String child, String savePath, int type) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item_id", itemId);// 稿件id
        properties.put("child", child);
        properties.put("save_path", savePath);// 不同的路径
        String eventName = "";
        switch (type) {
            case REPORT_TYPE_ACTION_BAR:
                eventName = "boss_actionbar_save_image";
                break;
            case REPORT_TYPE_SHARE_DIALOG:
                eventName = "boss_sharedialog_save_image";
                break;
            default:
                return;
        }
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    /**
     * The child goes under "item" and the item id under "article_id"; show_type is "1" when a
     * description is shown and "0" otherwise.
     */
    public static void reportHotExposure(Context context, String itemId, String child, String fromNewsId, boolean
            hasDesc) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item", child);
        properties.put("article_id", itemId);
        properties.put("fromNewsID", fromNewsId);
        properties.put("show_type", hasDesc ? "1" : "0");
        BossReporter.trackEventWithProperties(context, "boss_group_pic_hot_exposure_event", properties);
    }

    public static void reportClick(Context context, String itemId, String child, boolean hasDesc) {
        Properties paramsMap = new PropertiesSafeWrapper();
        paramsMap.put("item", child);
        paramsMap.put("article_id", itemId);
        paramsMap.put("show_type", hasDesc ? "1" : "0");
        BossReporter.trackEventWithProperties(context, "boss_group_pic_click_event", paramsMap);
    }

    public static void reportDetailTime(Context context, Properties properties) {
        BossReporter.trackEventWithProperties(context, "itil_load_detail_time_result", properties);
    }

    public static void reportViewDuration(Context context, Properties properties, long time, String
            leave_where_host) {
        // Cloned so that timePeriod and from are added to a copy rather than to the caller's
        // properties.
        properties = (Properties) properties.clone();
        properties.setProperty("timePeriod", "" + time);
        properties.setProperty("from", leave_where_host);
        BossReporter.trackEventWithProperties(context, "boss_view_detail_time", properties);
    }

    /**
     * Begin and end are paired by the shared event name itil_load_detail_time, so the end call
     * must carry that same name.
     */
    public static void reportLoadDetailTime(Context context, Properties params, boolean isBegin) {
        if (isBegin) {
            BossReporter.trackBeginKVEvent(context, "itil_load_detail_time", params);
        } else {
            BossReporter.trackEndKVEvent(context, "itil_load_detail_time", params);
        }
    }

    public static void reportFunctionalBtnClick(Context context, boolean isVerticle) {
        if (isVerticle) {
            BossReporter.trackEvent(context, "boss_detailView_fuctionalBtnClicked");
        } else {
            BossReporter.trackEvent(context, "kb_button_click_landscape");
        }
    }

    /**
     * 上报看评论时的用户不同逗留时间
     *
     * @return 是否上报成功
     */
    public static boolean reportCommentsDuration(Context context, long duration, String newsId) {
        // The 6-hour limit is written as 60*60*6 = 21600, so duration is counted in seconds. For
        // example, 21599 is reported, while 21600 or anything at or below 0 returns false.
        if (duration <= 0 || duration >= 60 * 60 * 6) {// 时间大于6小时则过滤掉
            return false;
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", newsId);
        properties.put("viewDuration", duration);
        BossReporter.trackEventWithProperties(context, "boss_detail_view_comments_duration", properties);
        return true;
    }


    public static void reportVisitedLandscape(Context context) {
        BossReporter.trackEvent(context, "boss_detailView_visited_landscape");
    }
}
