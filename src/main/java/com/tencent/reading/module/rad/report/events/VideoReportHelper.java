/*
 * Builds video ad playback events (start, progress, completion, detail entry, timed, and start or
 * pause) and sends them through ReportManager.reportEventDirect on the caller's thread. Every
 * public reporter funnels into sendVideoEventFull. It fixes target type 3 and ad flag 1, puts the
 * caller's jump type or source id into the news detail field, and takes begin, end and length from
 * a TimeRange. When no TimeRange is given, it stamps the begin time now. Progress is reported only
 * at whole five-second marks: reportProgress rounds the position with roundToInterval. The caller
 * must pass back the value it returned to avoid repeats.
 */
package com.tencent.reading.module.rad.report.events;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.vas.adsdk.utils.SdkLogger;

public class VideoReportHelper {
    /**
     * Holds begin, end and length in milliseconds for the event builder. The length is whatever
     * the caller supplies and need not equal end minus begin; sinceBegin is the one case that
     * derives it.
     */
    public static class TimeRange {
        public final long beginTime;
        public final long endTime;
        public final long duration;

        public TimeRange(long beginTime, long endTime, long duration) {
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.duration = duration;
        }

        /**
         * Ends the range now and derives the length: begin 1,000 with now at 6,500 gives duration
         * 5,500.
         */
        public static TimeRange sinceBegin(long beginTime) {
            long currentTime = System.currentTimeMillis();
            return new TimeRange(beginTime, currentTime, currentTime - beginTime);
        }
    }

    /**
     * Log tag for the debug-build log lines below.
     */
    private static String tag = "rad_log";

    /**
     * Converts milliseconds to whole seconds. It returns the mark in milliseconds only when those
     * seconds are a multiple of five, and 0 otherwise. For example, 15,800 gives 15 s and returns
     * 15,000, while 12,345 gives 12 s and returns 0. Positions under one second also return 0.
     */
    public static long roundToInterval(long playPosition) {
        long playSecond = playPosition / 1000;
        long round = playSecond / 5;
        return (playSecond % 5 == 0 ? round * (5 * 1000) : 0);
    }

    /**
     * Returns the progress mark the caller should store for its next call. A report goes out only
     * for a nonzero mark that differs from lastProgress. With lastProgress 5,000, position 10,400
     * reports 10,000 and returns it; a second call at 10,900 also rounds to 10,000 and sends
     * nothing. The TimeRange length carries the position mark, not wall time since videoStartTime.
     */
    public static long reportProgress(Item item,
                                      ClickArea touchInfo,
                                      int index,
                                      String channelId,
                                      long videoStartTime,
                                      long position,
                                      long lastProgress,
                                      boolean replay,
                                      int fromId) {
        long progress5s = roundToInterval(position);
        long reportTime = System.currentTimeMillis();

        if (progress5s != lastProgress && progress5s != 0) {
            reportVideoProgress(item, touchInfo, index, channelId, new TimeRange(videoStartTime, reportTime, progress5s), replay, fromId);
            return progress5s;
        }

        return lastProgress;
    }

    /**
     * Variant of sendVideoEventFull with jump type 0.
     */
    private static void sendVideoEvent(Item item,
                                      int index,
                                      String channelId,
                                      int itemStatus,
                                      int action,
                                      int operationStatus,
                                      ClickArea touchInfo,
                                      TimeRange timeRange) {
        sendVideoEventFull(item, index, channelId, itemStatus, action, operationStatus, touchInfo, timeRange, 0);
    }


    private static void sendVideoEventFull(Item item,
                                           int index,
                                           String channelId,
                                           int itemStatus,
                                           int action,
                                           int operationStatus,
                                           ClickArea touchInfo,
                                           TimeRange timeRange,
                                           int jumpType) {
        // itemStatus, action and operationStatus come from each reporter; only the target type and
        // ad flag are fixed here.
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(item)
                .setChannelId(channelId)
                .setListIndex(index)
                .setItemStatus(itemStatus)
                .setTargetType(3)
                .setAction(action)
                .setStateFlags(touchInfo)
                .setAdFlag(1)
                .setNewsDetail(jumpType)
                .setOperationStatus(operationStatus);

        // Without a range, the begin time is stamped now and this code sets no end time or length.
        if (timeRange != null) {
            builder.setBeginTime(timeRange.beginTime)
                    .setEndTime(timeRange.endTime)
                    .setTimeLong(timeRange.duration);
        } else {
            builder.setBeginTimeNow();
        }

        ReportManager.getInstance().reportEventDirect(builder.build2());
    }

    /**
     * The length is truncated to whole seconds but kept in milliseconds, so 12,345 becomes 12,000.
     * The event uses item status 221 and carries no touch info.
     */
    public static void reportVideoStart(Item item,
                                        int index,
                                        String channelId,
                                        long beginTime,
                                        long duration) {
        sendVideoEvent(item,
                index,
                channelId,
                221,
                300,
                2,
                null,
                new TimeRange(beginTime, System.currentTimeMillis(), duration / 1000 * 1000));
    }

    /**
     * On replay, the caller's duration is used and jump type 1 is set. Otherwise the length is
     * measured from beginTime to now, with jump type 0.
     */
    public static void reportVideoComplete(Item item,
                                           ClickArea touchInfo,
                                           int index,
                                           String channelId,
                                           long beginTime,
                                           long duration,
                                           boolean replay) {
        long reportTime = System.currentTimeMillis();

        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo(tag, "ReportManager reportVideoComplete - title: " + item.getTitle() + ", detailurl: " + item.getLinkUrl() + ", downloadinfo: " + JSON.toJSONString(item.getDownloadInfo()) + ", imgExpType: " + item.getPicShowType() + ", actionInfo: " + JSON.toJSONString(item.getActionInfo()));
        }

        sendVideoEventFull(item,
                index,
                channelId,
                40,
                300,
                2,
                touchInfo,
                replay ? new TimeRange(beginTime, reportTime, duration) : TimeRange.sinceBegin(beginTime),
                replay ? 1 : 0);
    }

    /**
     * Item status is 21 for a replay and 20 otherwise; fromId is passed through as the jump type.
     */
    public static void reportVideoProgress(Item item,
                                           ClickArea touchInfo,
                                           int index,
                                           String channelId,
                                           TimeRange timeRange,
                                           boolean replay,
                                           int fromId) {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo(tag, "ReportManager reportVideoProgress dynamic - title: " + item.getTitle() + ", detailurl: " + item.getLinkUrl() + ", downloadinfo: " + JSON.toJSONString(item.getDownloadInfo()) + ", imgExpType: " + item.getPicShowType() + ", actionInfo: " + JSON.toJSONString(item.getActionInfo()));
        }
        sendVideoEventFull(item,
                index,
                channelId,
                replay ? 21 : 20,
                300,
                2,
                touchInfo,
                timeRange,
                fromId
        );
    }

    /**
     * Uses the same status pair as progress, but with action 200 and jump type 0. In full screen
     * it also logs the item's SDK info with mode 0.
     */
    public static void reportVideoDetailEnter(Item item,
                                              ClickArea touchInfo,
                                              int index,
                                              String channelId,
                                              TimeRange timeRange,
                                              boolean replay,
                                              boolean fullScreen) {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo(tag, "ReportManager reportVideoDetailEnter dynamic - title: " + item.getTitle() + ", detailurl: " + item.getLinkUrl() + ", downloadinfo: " + JSON.toJSONString(item.getDownloadInfo()) + ", imgExpType: " + item.getPicShowType() + ", actionInfo: " + JSON.toJSONString(item.getActionInfo()));
        }
        sendVideoEvent(item,
                index,
                channelId,
                replay ? 21 : 20,
                200,
                2,
                touchInfo,
                timeRange
        );

        if (fullScreen) {
            String sdkInfo = RadAdHelper.getSdkInfo(item);
            SdkLogger.INSTANCE.logSdkInfo(sdkInfo, 0);
        }
    }


    public static void reportVideoSkip(Item item, ClickArea touchInfo,String channelId, boolean replay,long position) {
    }


    /**
     * Always sends list index 0. The length is the supplied duration, and replay selects jump type
     * 1.
     */
    public static void reportVideoTimed(Item item,
                                        ClickArea touchInfo,
                                        String channelId,
                                        boolean replay,
                                        long beginTime,
                                        long duration) {
        sendVideoEventFull(item,
                0,
                channelId,
                200,
                300,
                2,
                touchInfo,
                new TimeRange(beginTime, System.currentTimeMillis(), duration),
                replay ? 1 : 0
        );
    }


    /**
     * A call with start false returns before anything is logged or sent, so only starts are
     * reported. Inside the time window the event uses item status 121 with action 300; otherwise
     * it uses status 20 with action 200. Both send jump type 1 and a range ending now, whose
     * length is the endTime argument.
     */
    public static void reportVideoStartOrPause(Item item,
                                               ClickArea touchInfo,
                                               String channelId,
                                               boolean inTime,
                                               boolean start,
                                               long beginTime,
                                               long endTime) {
        if (!start) {
            return;
        }
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo(tag, "ReportManager reportVideoDetailStartOrPause - title: " + item.getTitle() + ", detailurl: " + item.getLinkUrl() + ", downloadinfo: " + JSON.toJSONString(item.getDownloadInfo()) + ", imgExpType: " + item.getPicShowType() + ", actionInfo: " + JSON.toJSONString(item.getActionInfo()));
        }
        if (inTime) {
            int itemStatus = start ? 121 : 31;
            TimeRange timeRange = start ? new TimeRange(beginTime, System.currentTimeMillis(), endTime) : new TimeRange(beginTime, 0, 0);
            sendVideoEventFull(item,
                    0,
                    channelId,
                    itemStatus,
                    300,
                    2,
                    touchInfo,
                    timeRange,
                    1
            );
        } else {
            sendVideoEventFull(item,
                    0,
                    channelId,
                    start ? 20 : 30,
                    200,
                    2,
                    touchInfo,
                    start ? new TimeRange(beginTime, System.currentTimeMillis(), endTime) : new TimeRange(beginTime, 0, 0),
                    1
            );
        }
    }
}
