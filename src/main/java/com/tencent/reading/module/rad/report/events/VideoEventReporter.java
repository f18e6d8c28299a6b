/*
 * Builds and sends ad video playback events for a feed item: start, pause or resume, detail-page
 * entry, periodic progress, completion and watch time. Reporting methods choose an operation-type
 * code, an action code and a timing window, then pass them to the nine-argument sendVideoEvent.
 * That method fills a GeneralEvent builder and hands the built event to
 * ReportManager.getInstance().reportEventDirect. In a debuggable build, many of these methods
 * first log the item's title, link, download info, picture show type and action info under
 * rad_log. Progress reporting keeps no state here: the caller stores the aligned position that
 * reportVideoProgressIfChanged returns and passes it back on the next call.
 */
package com.tencent.reading.module.rad.report.events;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.vas.adsdk.utils.SdkInfoReporter;

public class VideoEventReporter {

    private static String TAG = "rad_log";

    /**
     * Begin, end and length triple, copied into the event's begin time, end time and time length.
     * The three values are stored as given, so duration need not equal endTime minus startTime;
     * progress reports put a playback position there.
     */
    public static class TimeSpan {
        public final long startTime;
        public final long endTime;
        public final long duration;

        public TimeSpan(long startTime, long endTime, long duration) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.duration = duration;
        }

        /**
         * Ends the span at the current wall-clock time and derives duration from it. For example,
         * a start 1,000 ms before now gives duration 1000, and a start later than now gives a
         * negative duration.
         */
        public static TimeSpan fromStartTime(long startTime) {
            long endTime = System.currentTimeMillis();
            return new TimeSpan(startTime, endTime, endTime - startTime);
        }
    }

    // 广告视频开始上报
    public static void reportVideoStart(final Item item, ClickArea exposureInfo, final int index,
                                        final String channelId, final boolean hasRealShow, boolean isAutoPlay) {
        // The debug log reads item's fields before anything is sent, so in a debuggable build a
        // null item throws NullPointerException here. In other builds the log is skipped.
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoStart - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // Without a real show, only the debug log runs and nothing is sent. A shown start goes out
        // as type 21, action 300, status 2 with no span, so its begin time is set to now.
        if (hasRealShow) {
            sendVideoEvent(item, index, channelId,
                    21, 300,
                    2, exposureInfo, null);
        }
    }

    // 视频复播和暂停上报
    public static void reportVideoAutoPauseContinue(Item item, ClickArea exposureInfo, int index,
                                                   String channelId, boolean hasClicked, TimeSpan timeSpan,
                                                   boolean needReportSDKInfo) {
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoAutoPauseContinue - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // hasClicked picks type 121 over 31. needReportSDKInfo is not sent to SdkInfoReporter
        // here; it only becomes the 1 or 0 given as the last argument.
        if (hasClicked) {
            sendVideoEvent(item, index, channelId, 121,
                    300, 2, exposureInfo,
                    timeSpan, needReportSDKInfo ? 1 : 0);
        } else {
            sendVideoEvent(item, index, channelId, 31,
                    300, 2, exposureInfo,
                    timeSpan, needReportSDKInfo ? 1 : 0);
        }
    }

    public static void reportVideoDetailEnter(Item item, ClickArea exposureInfo, int index,
                                              String channelId, TimeSpan timeSpan,
                                              boolean hasRealShow, boolean needReportSDKInfo) {
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoDetailEnter dynamic - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // 进入新闻详情上报
        sendVideoEvent(item, index, channelId,
                hasRealShow ? 21 : 20,
                200, 2, exposureInfo, timeSpan);
        // Runs after the event has been built and handed off, passing the SDK info read from the
        // item with 0 as the second argument.
        if (needReportSDKInfo) {
            SdkInfoReporter.INSTANCE.reportSdkInfo(RadUtils.getSdkInfo(item), 0);
        }
    }

    /**
     * Returns the value the caller must store and pass back as lastReportedTime. Example: watched
     * 15,300 ms with last 10,000 aligns to 15,000, which differs, so it reports and returns
     * 15,000. A later 15,800 aligns to 15,000 again and is skipped. A watched time of 17,000
     * aligns to 0 and is also skipped, returning the old value.
     */
    public static long reportVideoProgressIfChanged(Item item, ClickArea exposureInfo, int index,
                                                    String channelId, long startTime, long watchedTimeMillis,
                                                    long lastReportedTime, boolean operateByUser,
                                                    int needDoubleSend) {
        // 上报播放进度
        long currentPlayingTime = alignToInterval(watchedTimeMillis);
        long timestamp = System.currentTimeMillis();
        // 如果时间点未发生变化则忽略
        if (currentPlayingTime != lastReportedTime && currentPlayingTime != 0) {
            // The span's duration is the aligned playback position, not elapsed wall time, while
            // its end is the moment of this call.
            reportVideoProgress(item, exposureInfo, index, channelId,
                    new TimeSpan(startTime, timestamp, currentPlayingTime),
                    operateByUser, needDoubleSend);
            return currentPlayingTime;
        }
        return lastReportedTime;
    }

    public static void reportVideoProgress(Item item, ClickArea exposureInfo, int index,
                                           String channelId, TimeSpan timeSpan,
                                           boolean operateByUser, int needDoubleSend) {
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoProgress dynamic - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // operateByUser picks type 21 over 20, with action 300. needDoubleSend is passed through
        // untouched as the last argument.
        sendVideoEvent(item, index, channelId,
                operateByUser ? 21 : 20,
                300, 2, exposureInfo,
                timeSpan, needDoubleSend);
    }

    private static void sendVideoEvent(Item item, int index, String channelId,
                                       int operationType, int action, int status,
                                       ClickArea exposureInfo, TimeSpan timeSpan) {
        // Delegates with 0 as the last argument, so every caller of this overload sends 0 there.
        sendVideoEvent(item, index, channelId, operationType, action, status,
                exposureInfo, timeSpan, 0);
    }

    /**
     * operationType is written by setItemStatus and status by setOperationStatus. needDoubleSend
     * lands in the is-news-detail field. Events are sent on the caller's thread, not on an
     * executor.
     */
    private static void sendVideoEvent(Item item, int index, String channelId,
                                       int operationType, int action, int status,
                                       ClickArea exposureInfo, TimeSpan timeSpan,
                                       int needDoubleSend) {
        // Target type 3 and ad flag 1 are fixed for every event. Only item, channel, index, the
        // three codes, state flags, the last argument and timing vary per call.
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(item)
                .setChannelId(channelId)
                .setListIndex(index)
                .setItemStatus(operationType)
                .setTargetType(3)
                .setAction(action)
                .setStateFlags(exposureInfo)
                .setAdFlag(1)
                .setNewsDetail(needDoubleSend)
                .setOperationStatus(status);
        // A null span sets only the begin time, to now; end time and time length are not set on
        // the builder in that case.
        if (timeSpan != null) {
            builder.setBeginTime(timeSpan.startTime)
                    .setEndTime(timeSpan.endTime)
                    .setTimeLong(timeSpan.duration);
        } else {
            builder.setBeginTimeNow();
        }
        // With no import for it, ReportManager here is the class of this same package, not
        // com.tencent.reading.report.ReportManager, which has no getInstance.
        ReportManager.getInstance().reportEventDirect(builder.build2());
    }

    public static void reportVideoComplete(Item item, ClickArea exposureInfo, int index,
                                           String channelId, long startTime) {
        // Passes duration 0 and needDoubleSend false. The span therefore runs from startTime to
        // now, its duration is computed from those two, and the last argument is 0.
        reportVideoComplete(item, exposureInfo, index, channelId, startTime, 0, false);

    }
    // 视频播放结束上报

    public static void reportVideoComplete(Item item, ClickArea exposureInfo, int index,
                                           String channelId, long startTime, long duration,
                                           boolean needDoubleSend) {
        // Taken before the debug log, so a caller-supplied span closes when the method is entered
        // rather than after the JSON serialisation.
        long endTime = System.currentTimeMillis();
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoComplete - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // Type 40, action 300. With needDoubleSend, the caller's duration is kept as given.
        // Without it, duration is recomputed as now minus startTime and the duration argument is
        // ignored.
        sendVideoEvent(item, index, channelId, 40,
                300, 2, exposureInfo,
                needDoubleSend ? new TimeSpan(startTime, endTime, duration) : TimeSpan.fromStartTime(startTime),
                needDoubleSend ? 1 : 0);
    }

    public static void reportVideoDetailStartOrPause(Item item, ClickArea exposureInfo,
                                                     String channelId, boolean hasRealShow,
                                                     boolean needDoubleSend, long startTime, long duration) {
        // Returns before logging or sending whenever needDoubleSend is false. Past this point it
        // is true, so each ternary below takes its first branch.
        if (!needDoubleSend) {
            return;
        }
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info(TAG, "ReportManager reportVideoDetailStartOrPause - title: "
                    + item.getTitle()
                    + ", detailurl: "
                    + item.getLinkUrl()
                    + ", downloadinfo: "
                    + JSON.toJSONString(item.getDownloadInfo())
                    + ", imgExpType: "
                    + item.getPicShowType()
                    + ", actionInfo: "
                    + JSON.toJSONString(item.getActionInfo()));
        }
        // 暂停/复播
        if (hasRealShow) {
            // A shown item sends type 121 with action 300, index 0 and last argument 1. Its span
            // ends now and carries the caller's duration.
            sendVideoEvent(item, 0, channelId,
                    needDoubleSend ? 121 : 31,
                    300, 2, exposureInfo,
                    needDoubleSend ? new TimeSpan(startTime, System.currentTimeMillis(), duration)
                            : new TimeSpan(startTime, 0, 0), 1);
        } else {
            // An unshown item sends type 20 with action 200 instead, with the same index, span
            // form and last argument.
            sendVideoEvent(item, 0, channelId,
                    needDoubleSend ? 20 : 30,
                    200, 2, exposureInfo,
                    needDoubleSend ? new TimeSpan(startTime, System.currentTimeMillis(), duration)
                            : new TimeSpan(startTime, 0, 0), 1);
        }
    }

    /**
     * Type 200, action 300, index 0. operateByUser becomes the last argument as 1 or 0, and
     * duration comes from the caller rather than being derived from startTime.
     */
    public static void reportVideoDetailStep(Item item, ClickArea exposureInfo,
                                             String channelId, boolean operateByUser,
                                             long startTime, long duration) {
        // 普通进度上报
        sendVideoEvent(item, 0, channelId,
                200, 300,
                2, exposureInfo,
                new TimeSpan(startTime, System.currentTimeMillis(), duration),
                operateByUser ? 1 : 0);
    }

    /**
     * Type 221 with null state flags, through the shorter overload, so the last argument is 0.
     * Integer division drops the sub-second part: 12,345 ms becomes 12,000, and 999 ms becomes 0.
     */
    public static void reportVideoTimeSpent(Item item, int index, String channelId, long startTime,
                                            long timeSpent) {
        // 视频观看时长上报，时长取整到秒
        sendVideoEvent(item, index, channelId,
                221, 300,
                2, null,
                new TimeSpan(startTime, System.currentTimeMillis(),
                        (timeSpent / 1000) * 1000));
    }

    public static void reportVideoPlaceholder(Item item, ClickArea exposureInfo, String channelId,
                                              boolean operateByUser, long watchedTimeMillis) {
        // 不做任何上报
    }

    /**
     * Examples: 10,400 ms gives sec 10, remainder 0, and returns 10,000. 12,000 ms gives sec 12,
     * remainder 2, and returns 0. Anything under 1,000 ms gives sec 0 and also returns 0, which
     * reportVideoProgressIfChanged treats as nothing to report.
     */
    public static long alignToInterval(long ms) {
        // 只在整五秒的时间点返回对齐后的毫秒数，否则返回0
        final long interval = 5;
        long sec = ms / 1000;
        long q = sec / interval;
        if (sec % interval == 0) {
            return q * interval * 1000;
        }
        return 0;
    }
}
