/*
 * Reports app use durations held by TimerPool. A timer is stopped by key, its holder is taken and
 * passed to reportUseTime. That method builds base parameters, checks the wall-clock and
 * boot-based durations against a 2 s to 6 h window, and sends either a retention event or error
 * events. reportMissedDuration replays the "app" holders returned by
 * TimerPool.getMissedTimeHolders on a background task.
 */
package com.tencent.reading.report;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.server.ReportInfoBuilder;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;

import java.util.Map;

public class UseTimeReporter {
    public static void stopTimer(final String timerKey) {
        TimerPool.getInstance().stopTimer(timerKey);
    }

    /**
     * If no holder is taken for the key, reportUseTime receives null and nothing is reported.
     */
    public static void reportTimerWithSource(final String timerKey, final String activeFrom) {
        final TimerPool.TimeHolder timeHolder = TimerPool.getInstance().takeTimeHolder(timerKey);
        reportUseTime(timeHolder, activeFrom);
    }

    public static void reportTimeHolder(final TimerPool.TimeHolder timeHolder) {
        reportUseTime(timeHolder, null);
    }

    /**
     * Integer division truncates: a 1999 ms duration becomes 1 s and fails the 2 s floor.
     */
    public static void reportUseTime(final TimerPool.TimeHolder timeHolder, final String activeFrom) {
        if (timeHolder == null) {
            return;
        }

        final long bootBeg = timeHolder.beginBoot;
        final long dutBoot = timeHolder.endBoot;
        final long durationBoot = timeHolder.durationBoot / 1000; // 单位 s

        final long timeBeg = timeHolder.begin;
        final long timeEnd = timeHolder.end;
        final long duration = timeHolder.duration / 1000; // 单位 s

        // The base parameters get the wall-clock begin and end but the boot-based duration.
        final Map<String, String> params = ReportInfoBuilder.buildReportParams(2, timeBeg, timeEnd, durationBoot);
        if (!TextUtils.isEmpty(activeFrom)) {
            params.put("activefrom", activeFrom);
        }

        /**
         * 校验时长是否正常，校验标准：2s到6h
         */
        if (duration < 2 || duration > 6 * 3600) {
            // A wall-clock duration out of range only adds an error event; whether the retention
            // event is sent depends solely on durationBoot. reportError also writes errorType, the
            // relative times and device fields into params. Because the same map is reused, a
            // retention event sent afterwards carries those keys too. For example, duration 1 s
            // with durationBoot 10 s sends error_type_absolute and then kb_app_retention_new.
            reportError("error_type_absolute", bootBeg, dutBoot, params);
        }

        // Bounds are inclusive: 2 s and 6 * 3600 = 21600 s both pass, while 21601 s is reported as
        // error_type_relative.
        if (durationBoot >= 2 && durationBoot <= 6 * 3600) {
            EventReporter.report("kb_app_retention_new", params);
        } else {
            UploadLogManager.warn("NewUseTimeReporter", "app use time less than 2 second or more than 6 hours." + "bootStart=" + bootBeg + ", bootEnd=" + dutBoot);
            reportError("error_type_relative", bootBeg, dutBoot, params);
        }
    }


    /**
     * params is changed in place and the error event is sent even when params is null.
     */
    public static final void reportError(String errorType, long bootBeg, long bootEnd, Map<String, String> params) {
        if (params != null) {
            params.put("errorType", "" + errorType);
            params.put("begin_time_relative", "" + bootBeg);
            params.put("end_time_relative", "" + bootEnd);
        }
        if (params != null) {
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("manufacturer", Build.MANUFACTURER);
        }

        EventReporter.report("kb_error_retention_new", params);
    }


    /**
     * The work runs off the calling thread through TaskExecutor. Only the entry keyed "app" with a
     * non-null holder is reported, and it goes without an activeFrom value. Any exception is
     * caught and printed, so one bad holder ends the loop without reaching the caller.
     */
    public static void reportMissedDuration() {
        TaskExecutor.execute(new NamedTask("reportMissedDuration") {
            @Override
            public void run() {
                try {
                    Map<String, TimerPool.TimeHolder> timeBoxMap = TimerPool.getMissedTimeHolders();
                    if (timeBoxMap == null || timeBoxMap.size() == 0) {
                        return;
                    }

                    for (final Map.Entry<String, TimerPool.TimeHolder> itemEntry : timeBoxMap.entrySet()) {
                        final String timeBoxKey = itemEntry.getKey();
                        final TimerPool.TimeHolder timeBoxVal = itemEntry.getValue();
                        if ("app".equals(timeBoxKey) && timeBoxVal != null) {
                            UseTimeReporter.reportTimeHolder(timeBoxVal);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2);
    }
}
