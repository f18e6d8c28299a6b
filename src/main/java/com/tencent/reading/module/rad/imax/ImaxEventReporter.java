/*
 * Turns IMAX ad interactions into GeneralEvent reports. Each public helper fixes the action,
 * target type, status and operation status codes for one kind of interaction, then passes them to
 * reportEvent together with the item and a scene id. reportEvent builds the event with ad flag 1
 * and news detail 0. It takes its time from the supplied time span, or from the current moment
 * when there is none, and hands the event to the ReportManager singleton. The class keeps no
 * state, so its helpers can be called in any order.
 */
package com.tencent.reading.module.rad.imax;

import androidx.annotation.Nullable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;

/**
 * IMAX 上报事件。
 */
public class ImaxEventReporter {

    /**
     * 视频 imax 场景。
     */
    public static final int SCENE_ID_VIDEO = 2;

    /**
     * 图片 imax 场景。
     */
    public static final int SCENE_ID_IMAGE = 3;

    /**
     * 到达某个 imax 场景。
     *
     * @param item    item
     * @param sceneId 场景 id
     */
    public static void reportSceneEvent(Item item, int sceneId) {
        // The scene id picks the target type: the video scene (2) gets 3, and any other scene id
        // gets 1.
        reportEvent(item, 100,
                sceneId == SCENE_ID_VIDEO ? 3 : 1,
                10, 0, sceneId, null);
    }

    /**
     * 报告视频播放时长。
     * <p>
     * 这个目前只有视频有
     * <p>
     *
     * @param item      item
     * @param startTime 开始播放时间
     */
    public static void reportPlayDuration(Item item, long startTime, long timeLong) {
        // The end time is taken at the moment of the call and timeLong becomes the span's
        // duration. For example, start 1000, now 5000 and timeLong 3000 report begin 1000, end
        // 5000 and duration 3000.
        reportEvent(item, 200, 3, 30, 2, SCENE_ID_VIDEO,
                new VideoEventReporter.TimeSpan(startTime, System.currentTimeMillis(), timeLong));
    }

    /**
     * 曝光。
     */
    public static void reportExpose(Item item) {
        // The scene id is the literal 1 rather than one of the named scene constants.
        reportEvent(item, 200, -1, 20, 0, 1, null);
    }

    /**
     * 报告停留在 imax （点击落地页之前）的时间。
     *
     * @param item      item
     * @param sceneId   场景 id
     * @param timeSpan 时间跨度
     */
    public static void reportVisibleDuration(Item item, int sceneId, VideoEventReporter.TimeSpan timeSpan) {
        reportEvent(item, 200, -7, 20, 2, sceneId, timeSpan);
    }

    /**
     * 报告点击落地页之前的时间楚。
     */
    public static void reportLandingDuration(Item item, int sceneId, VideoEventReporter.TimeSpan timeSpan) {
        reportEvent(item, 200, 15, 20, 2, sceneId, timeSpan);
    }

    /**
     * 点击了原文之后的时间消耗。
     */
    public static void reportDetailDuration(Item item, int sceneId, VideoEventReporter.TimeSpan timeSpan) {
        reportEvent(item, 300, 15, 21, 2, sceneId, timeSpan);
    }

    /**
     * 点击跳转图文。
     */
    public static void reportMoreClick(Item item, int sceneId) {
        reportEvent(item, 200, 16, 110, 0, sceneId, null);
    }

    /**
     * mute 关闭。
     */
    public static void reportMute(Item item, boolean toMuted) {
        // toMuted picks the status code: true sends 130 and false sends 131.
        reportEvent(item, 200, 3, toMuted ? 130 : 131, 0, SCENE_ID_VIDEO, null);
    }

    /**
     * 公共上报逻辑。
     */
    public static void reportEvent(Item item, int action, int targetType, int status,
                                   int opStatus, int sceneId,
                                   @Nullable VideoEventReporter.TimeSpan timeSpan) {
        // A null item still produces an event, with an empty channel id.
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(item)
                .setChannelId(item != null ? item.chlid : "")
                .setItemStatus(status)
                .setAction(action)
                .setTargetType(targetType)
                .setSceneId(sceneId)
                .setNewsDetail(0)
                .setAdFlag(1);
        // opStatus reaches the event only when a time span is given. Without one, opStatus is
        // dropped and the begin time is the moment of the call.
        if (timeSpan != null) {
            builder.setBeginTime(timeSpan.startTime)
                    .setEndTime(timeSpan.endTime)
                    .setTimeLong(timeSpan.duration)
                    .setOperationStatus(opStatus);
        } else {
            builder.setBeginTimeNow();
        }
        ReportManager.getInstance().reportEvent(builder.build2());
    }
}
