/*
 * Checks whether a measured use-time record is plausible before it is reported, and returns false
 * to drop it. validateUseTime branches on the record's type. Type 2 is compared with the whole
 * session time from SessionManager, and types 1 and 3 with how long the top activity has been
 * open. Type 4 gets only the range check. The map given to the constructor is shared with its
 * owner: when a type 1 or type 3 record passes, records of the other type are removed from it.
 * Problems go to the upload log and the page-duration log, and some also go through
 * RetentionReporter.
 */
package com.tencent.reading.report.server;

import android.app.Activity;
import android.os.SystemClock;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.report.debug.PageDurationLog;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.thinker.framework.base.session.SessionManager;
import com.tencent.thinker.framework.base.timing.StopWatch;

import java.util.Iterator;
import java.util.Map;

public class UseTimeDetector {

    /**
     * Kept by reference, not copied, so the removals made by removeByType are visible to the owner
     * of the map.
     */
    private final Map<String, UseTimeInfo> activeRecords;

    public UseTimeDetector(Map<String, UseTimeInfo> mapref) {
        activeRecords = mapref;
    }

    private String durationErrorMessage(UseTimeInfo info, long fromBoot, long endBoot) {
        return " use time less than 1 second or more than 6 hours." + "bootStart=" + fromBoot + ", bootEnd=" + endBoot;
    }

    /**
     * A null info returns false without any logging. Otherwise the result is whatever
     * validateUseTime decides.
     */
    public boolean checkUseTime(String trackId, UseTimeInfo info, Map<String, String> secErrorRetention, String tag) {
        if (info == null) {
            return false;
        }
        // 检查时间差
        return validateUseTime(trackId, info, secErrorRetention, tag);
    }

    private boolean validateUseTime(String trackId, UseTimeInfo info, Map<String, String> map, String tag) {
        // The limit 6*60*60 = 21,600 is six hours. Cost is compared with the activity and session
        // helpers, which both return seconds, so the costs are treated as seconds.
        long absoluteCost = info.absoluteCost;
        long fromBoot = info.fromBoot;
        long endBoot = info.endBoot;
        long cost = info.cost;

        /****************************错误分类***********************/
        if (info.type == 2) {   // APP级别检测,需要看下所有Activity的总时间与当前自己的时间是否相符
            // For app-level records, an absoluteCost outside 2 to 21,600 is only reported and
            // never rejects. A cost outside that range does reject; for example, cost 1 returns
            // false.
            if (absoluteCost < 2 || absoluteCost > 6 * 60 * 60) {
                RetentionReporter.reportErrorRetention("error_type_absolute", fromBoot, endBoot, map);
            }
            if (cost < 2 || cost > 6 * 60 * 60) {
                String msg = tag + durationErrorMessage(info, fromBoot, endBoot);
                UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                RetentionReporter.reportErrorRetention("error_type_relative", fromBoot, endBoot, map);
                return false;
            }
            // Once the range check passes, the app cost must not exceed the total session seconds
            // by more than 10.
            long allActivityCost = getAllActivityTotalCost();
            if (!isCostWithinActivity(cost, allActivityCost)) {
                String msg = tag + " all activity total cost:" + allActivityCost + " app cost:" + cost;
                UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                RetentionReporter.reportErrorRetention("error_type_relative", fromBoot, endBoot, map);
                return false;
            }
        } else {
            // For the other types, absoluteCost is checked only against the upper bound and is
            // only reported.
            if (absoluteCost > 6 * 60 * 60) {
                RetentionReporter.reportErrorRetention("error_type_absolute", fromBoot, endBoot, map);
            }
            // A zero or negative cost is rejected with a log line only. A cost over six hours is
            // also reported as a relative retention error.
            if (cost <= 0 || cost > 6 * 60 * 60) {
                String msg = tag + durationErrorMessage(info, fromBoot, endBoot);
                UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                if (cost > 6 * 60 * 60) {
                    RetentionReporter.reportErrorRetention("error_type_relative", fromBoot, endBoot, map);
                }
                return false;
            }
            // 类型4不做进一步检测
            if (info.type != 4) {
                if (info.type == 3) {   // 频道级别检测,检查耗时不超过当前Activity的停留时间，并且与详情页互斥
                    long activityCost = getActivityCost();
                    if (!isCostWithinActivity(cost, activityCost)) {
                        String msg = tag + " activity cost:" + activityCost + " channel cost:" + cost;
                        UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                        PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                        return false;
                    }
                    // 移除互斥类型的记录
                    UseTimeInfo bad = removeByType(1);
                    if (bad != null) {
                        String msg = tag + " not mutex! this:" + info + " but exist:" + bad;
                        UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                        PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                    }
                } else if (info.type == 1) {
                    long activityCost = getActivityCost();
                    if (!isCostWithinActivity(cost, activityCost)) {
                        String msg = tag + " activity cost:" + activityCost + " detail cost:" + cost;
                        UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                        PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                        return false;
                    }
                    // 移除互斥类型的记录
                    UseTimeInfo bad = removeByType(3);
                    if (bad != null) {
                        String msg = tag + " not mutex! this:" + info + " but exist:" + bad;
                        UploadLogManager.error("UseTimeReporter#DurationDetector", msg);
                        PageDurationLog.getInstance().logError("UseTimeReporter#DurationDetector", msg);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 移除指定类型的UseTimeInfo并返回
     */
    private UseTimeInfo removeByType(int checkType) {
        UseTimeInfo ret = null;
        // Walks the whole map and removes every entry of checkType, skipping null entries and null
        // values. If several match, it returns the last one removed in iteration order.
        for (Iterator<Map.Entry<String, UseTimeInfo>> iteratorLatest = activeRecords.entrySet().iterator(); iteratorLatest.hasNext(); ) {
            Map.Entry<String, UseTimeInfo> et = iteratorLatest.next();
            if (et != null && et.getValue() != null && et.getValue().type == checkType) {
                ret = et.getValue();
                iteratorLatest.remove();
            }
        }
        return ret;
    }

    /**
     * 判断cost是否有效: cost超出activityCost不能多于10秒
     */
    private boolean isCostWithinActivity(long cost, long activityCost) {
        String msg = "cost:" + cost + " activityCost:" + activityCost;
        UploadLogManager.info("UseTimeReporter#DurationDetector", msg);
        PageDurationLog.getInstance().logMessage("UseTimeReporter#DurationDetector", msg);
        // A zero or negative activity time, such as the -1 from getActivityCost, makes the check
        // pass rather than reject.
        if (activityCost <= 0) {   // 计算的时候有问题, 直接返回true吧
            return true;
        }
        // 时间差<=10s
        return (cost - activityCost) <= 10;
    }

    /**
     * 得到Activity当前停留的时间, 单位秒
     */
    private long getActivityCost() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            // -1 means the time is unknown, and isCostWithinActivity then lets the record pass.
            return -1;
        }
        String key = ActivityTracker.activityKey(topActivity);
        StopWatch page = ActivityTracker.getInstance().getSession(key);
        if (page == null) {
            return -1;
        }
        long pageStartTime = page.getStartTime();   // 获得当前页面的进入时间
        long now = SystemClock.elapsedRealtime();
        // This expects the stopwatch start time to use the elapsedRealtime clock. The millisecond
        // gap is truncated to whole seconds, so 61,999 gives 61.
        return (now - pageStartTime) / 1000;
    }

    /**
     * 用于在上报App时间时, 判断是否合理, 测量的是所有Activity开启的总时间。
     */
    private long getAllActivityTotalCost() {
        return SessionManager.getInstance().getElapsedSeconds();
    }

}
