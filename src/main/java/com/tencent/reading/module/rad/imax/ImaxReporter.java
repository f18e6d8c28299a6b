/*
 * Turns each kind of IMAX ad event into one GeneralEvent and sends it through the ReportManager
 * singleton. Every public method is a preset of reportEvent's action, target type, item status,
 * operation status and scene id. Events always carry ad flag 1 and news detail 0.
 */
package com.tencent.reading.module.rad.imax;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;

/**
 * IMAX统一上报接口。
 */
public class ImaxReporter {

    // 广告上报
    public static void reportImpression(Item item) {
        reportEvent(item, 200, -1, 20, 0, 1, null);
    }

    public static void reportAction(Item item, int sceneId) {
        // Scene 2 gives target type 3 and any other scene gives target type 1; for example,
        // reportAction(item, 3) sends action 100, target 1, status 10.
        reportEvent(item, 100, sceneId == 2 ? 3 : 1, 10, 0, sceneId, null);
    }

    public static void reportDetail(Item item, int sceneId, VideoReportHelper.TimeRange timeRange) {
        reportEvent(item, 200, -7, 20, 2, sceneId, timeRange);
    }

    public static void reportEvent(Item item, final int action, int targetType, final int itemStatus, int pStatus, int sceneId, VideoReportHelper.TimeRange timeRange) {
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(item)
                .setChannelId(item != null ? item.chlid : "")
                .setItemStatus(itemStatus)
                .setAction(action)
                .setTargetType(targetType)
                .setSceneId(sceneId)
                .setNewsDetail(0)
                .setAdFlag(1);

        // pStatus is sent only with a time range; without one the event just starts now, so
        // reportClick with a null range carries no operation status.
        if (timeRange != null) {
            builder.setBeginTime(timeRange.beginTime)
                    .setEndTime(timeRange.endTime)
                    .setTimeLong(timeRange.duration)
                    .setOperationStatus(pStatus);
        } else {
            builder.setBeginTimeNow();
        }

        ReportManager.getInstance().reportEvent(builder.build2());
    }

    /**
     * item 视频时长上报
     *
     * @param item the ad video item
     * @param timeStart the play start time
     * @param duration the progress duration
     */
    public static void reportDuration(Item item, long timeStart, long duration) {
        // The range ends at the call time; for example, start 1000, called at 9000 with duration
        // 5000, gives 1000 to 9000 with duration 5000.
        reportEvent(item, 200, 3, 30, 2, 2, new VideoReportHelper.TimeRange(timeStart, System.currentTimeMillis(), duration));
    }

    /**
     * isMute is the new state: true sends item status 130, false sends 131.
     */
    public static void reportSound(Item item, boolean isMute) {
        // 静音 音量
        reportEvent(item, 200, 3, isMute ? 130 : 131, 0, 2, null);
    }

    public static void reportSwipe(Item item, int sceneId) {
        // 卡片滑动
        reportEvent(item, 200, 16, 110, 0, sceneId, null);
    }

    public static void reportClick(Item item, int sceneId, VideoReportHelper.TimeRange timeRange) {
        reportEvent(item, 200, 15, 20, 2, sceneId, timeRange);
    }

    public static void reportLanding(Item item, int sceneId, VideoReportHelper.TimeRange timeRange) {
        reportEvent(item, 300, 15, 21, 2, sceneId, timeRange);
    }
}
