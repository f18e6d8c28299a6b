/*
 * Lazily created singleton that keeps per-day push statistics in three StatisticBitmap instances
 * and a NotificationCounter, and rolls them over when the calendar date changes. Each recordEvent
 * first compares today's yyyy-MM-dd string with the date persisted in SharedPreferences. On a
 * change it reports the old day's bitmaps and count through PushReporter, logs them, clears them
 * and saves the new date, then increments the counter. Any exception clears the stored date and
 * all statistics. The bitmaps and the counter persist themselves under their own keys in the same
 * preferences file.
 */
package com.tencent.reading.push.report.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.report.PushReporter;
import com.tencent.reading.push.runtime.PushLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 每日通知状况统计
 */
public class DailyStatistic {
    // 统计位图
    private final StatisticBitmap processStat;
    private final StatisticBitmap wakeupStat;
    private final StatisticBitmap activeStat;
    // 每日通知条数统计
    private final NotificationCounter notificationCounter;
    // 日期(yyyy-MM-dd)
    private String date;
    private SimpleDateFormat dateFormat;
    private static DailyStatistic instance;

    /**
     * Restores the stored date and, through the constructors, the persisted bitmaps and count, so
     * the statistics survive a process restart until the date changes.
     */
    private DailyStatistic() {
        loadDate();
        processStat = new StatisticBitmap("process", 1);
        // StatisticBitmap normalises the second argument, leaving process enabled (1) and wakeup
        // and active disabled (0).
        wakeupStat = new StatisticBitmap("wakeup", 0);
        activeStat = new StatisticBitmap("active", 0);
        notificationCounter = new NotificationCounter();
    }

    public static synchronized DailyStatistic getInstance() {
        if (null == instance) {
            instance = new DailyStatistic();
        }

        return instance;
    }

    /**
     * The rollover check runs before the increment, so the first event of a new day is counted
     * under the new day, after the old total has been flushed and reset.
     */
    public void recordEvent() {
        try {
            checkDateChange();
            notificationCounter.increment();

        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * 检测日期是否变更
     */
    private void checkDateChange() {
        String current = formatToday();
        if (TextUtils.isEmpty(current)) {
            return;
        }
        // An empty date (first run, or after handleError) just adopts today without flushing,
        // since there is no previous day to report. On a real change the order is flush, reset,
        // then update date: flushing reads the old date and old values, so a reversed order would
        // report zeros under the new date.
        if (TextUtils.isEmpty(date)) {
            date = current;
            saveDate();
        } else if (!current.equals(date)) {
            // 上报数据
            flushStatistics();
            // 重置所有统计
            resetAll();
            // 更新新日期
            date = current;
            saveDate();
        }
    }

    /**
     * 重置所有统计项
     */
    private void resetAll() {
        if (null != processStat) {
            processStat.reset();
        }

        if (null != wakeupStat) {
            wakeupStat.reset();
        }

        if (null != activeStat) {
            activeStat.reset();
        }

        if (null != notificationCounter) {
            notificationCounter.reset();
        }

    }

    /**
     * Clears the date first, so the next checkDateChange adopts today without flushing. Its own
     * exceptions are swallowed, so recordEvent never throws.
     */
    private void handleError(Exception e) {
        try {
            PushLogger.log("PushDailyStatistic", "Check Statistic Exception:", e);
            date = "";
            saveDate();
            resetAll();

        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * 上报统计数据并打印到日志
     */
    private void flushStatistics() {
        // At this point date still holds the previous day, which is the day these values belong
        // to.
        long count = null == notificationCounter ? 0 : notificationCounter.getCount();

        // Passed in the order active, process, wakeup, which is the order PushReporter receives
        // them in.
        StatisticBitmap[] statistics = {activeStat, processStat, wakeupStat};
        PushReporter.report(date, statistics, count);

        logStatistics(statistics);
    }

    /**
     * 打印统计信息到日志
     * @param statistics 统计信息
     */
    private void logStatistics(StatisticBitmap[] statistics) {
        // Reads the count again rather than taking it as a parameter; this runs before resetAll,
        // so it sees the same value that was reported.
        long count = null == notificationCounter ? 0 : notificationCounter.getCount();
        String statisticResult = "Statistic Data, Date=" + date + " NotiCount:" + count;
        if (null != statistics) {
            for (StatisticBitmap statistic : statistics) {
                if (null != statistic) {
                    int score = statistic.countSetBits();
                    // Example: 27 set bits log Score=27 Level=3, 25 also gives Level=3, and 24
                    // gives Level=2.
                    int level = statistic.roundToTens(score);
                    String mapString = statistic.toBitString();
                    String item = "\n" + statistic.getName() + ": Score=" + score + " Level=" + level
                            + " Map:" + mapString;
                    statisticResult += item;
                }
            }
        }

        PushLogger.info("PushDailyStatistic", statisticResult);
    }

    private String formatToday() {
        if (null == dateFormat) {
            // Created once and reused. Locale.US keeps the digits ASCII, so the string compares
            // reliably with the stored one.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }

        // Uses the default time zone, so the day changes at local midnight.
        return dateFormat.format(new Date());
    }

    private void loadDate() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context
                    .getSharedPreferences("sp_pushStats",
                            Context.MODE_PRIVATE);
            // The empty default means no date has been stored yet, which checkDateChange treats as
            // a first run.
            date = sp.getString("push_active_statistic_date", "");
        } catch (Exception e) {
            date = "";
        }
    }

    /**
     * 存储当前日期到SP
     */
    private void saveDate() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context
                    .getSharedPreferences("sp_pushStats",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("push_active_statistic_date", date);
            editor.apply();
        } catch (Exception e) {
            // ignore
        }
    }
}
