/*
 * Lazily created singleton that keeps per-day activity counts. Each recordActive call first checks
 * whether the local date has changed. If it has, the previous day's three bitmaps and the
 * notification count are sent through PushBossReport and logged, then everything is reset and the
 * new date is stored. The count is incremented after this check. The day string and every counter
 * are kept in "sp_pushStats", so they survive process restarts. Any exception during recording
 * discards the counts and clears the stored day.
 */
package com.tencent.reading.push.report.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyStatistic {

    /**
     * The day the current counts belong to; empty means none has been adopted yet.
     */
    private String date;
    /**
     * Created on first use in todayDate.
     */
    private SimpleDateFormat dateFormat;
    private final NotificationCounter notificationCounter;
    private final ActionBitmap activeStat;
    private final ActionBitmap processStat;
    private final ActionBitmap wakeupStat;
    private static DailyStatistic instance;

    private DailyStatistic() {
        loadDate();
        // Each ActionBitmap and the counter load their own persisted values in their constructors.
        processStat = new ActionBitmap("process", 1);
        wakeupStat = new ActionBitmap("wakeup", 0);
        activeStat = new ActionBitmap("active", 0);
        notificationCounter = new NotificationCounter();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DailyStatistic getInstance() {
        if (instance == null) {
            instance = new DailyStatistic();
        }
        return instance;
    }

    private String todayDate() {
        if (dateFormat == null) {
            // Locale.US keeps the digits ASCII; the formatter's default time zone puts day
            // boundaries at the device's local midnight.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
        return dateFormat.format(new Date());
    }

    private void handleException(Exception e) {
        try {
            PushLog.logError("PushDailyStatistic", "Check Statistic Exception:", e);
            // Clearing the date makes the next check adopt today without reporting, so the failed
            // day's data is dropped rather than sent.
            date = "";
            saveDate();
            resetCounters();
        } catch (Exception ignored) {
        }
    }

    private void logStatistics(ActionBitmap[] bitmaps) {
        long notiCount = notificationCounter == null ? 0 : notificationCounter.count;
        String msg = "Statistic Data"
                + ", Date=" + date
                + " NotiCount:" + notiCount;
        if (bitmaps != null) {
            for (ActionBitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    int score = bitmap.countBits();
                    // Level is the tens-rounded score, e.g. 37 set bits gives 4.
                    int level = bitmap.roundToTens(score);
                    String bitStr = bitmap.getBitmapString();
                    msg += "\n" + bitmap.name + ": Score=" + score + " Level=" + level + " Map:" + bitStr;
                }
            }
        }
        PushLog.logDebug("PushDailyStatistic", msg);
    }

    // On the first call of a new day, reports the previous day's data and starts over.
    private void checkDateChange() {
        String current = todayDate();
        if (TextUtils.isEmpty(current)) {
            return;
        }
        // On first run or after handleException, today is adopted without a report.
        if (TextUtils.isEmpty(date)) {
            date = current;
            saveDate();
        } else if (!current.equals(date)) {
            // Report before reset and before reassigning date, so the report carries the previous
            // day's counts and date.
            reportStatistics();
            resetCounters();
            date = current;
            saveDate();
        }
    }

    private void resetCounters() {
        if (processStat != null) {
            processStat.resetBitmap();
        }
        if (wakeupStat != null) {
            wakeupStat.resetBitmap();
        }
        if (activeStat != null) {
            activeStat.resetBitmap();
        }
        if (notificationCounter != null) {
            notificationCounter.reset();
        }
    }

    private void reportStatistics() {
        long notiCount = notificationCounter == null ? 0 : notificationCounter.count;
        // Bitmaps are sent in the order active, process, wakeup.
        ActionBitmap[] bitmaps = {activeStat, processStat, wakeupStat};
        PushBossReport.reportActiveStatistics(date, bitmaps, notiCount);
        logStatistics(bitmaps);
    }

    private void loadDate() {
        try {
            SharedPreferences sp = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE);
            date = sp.getString("push_active_statistic_date", "");
        } catch (Exception ignored) {
            date = "";
        }
    }

    private void saveDate() {
        try {
            SharedPreferences.Editor editor = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("push_active_statistic_date", date);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public void recordActive() {
        try {
            checkDateChange();
            // Runs after the date check, so the increment counts toward today.
            notificationCounter.increment();
        } catch (Exception e) {
            handleException(e);
        }
    }
}
