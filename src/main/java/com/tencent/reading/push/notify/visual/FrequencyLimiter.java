/*
 * Throttles repeated actions per string key by recording when each last fired and, optionally, how
 * many times it fired today. markTriggered records a trigger, and isIntervalElapsed,
 * isDailyCountBelow and canTrigger decide whether another is allowed. Trigger times live either in
 * one private preferences file or only in the in-process map, while daily counts are always
 * persisted. A count is reset lazily, when the saved trigger time falls on an earlier day.
 */
package com.tencent.reading.push.notify.visual;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;

import java.util.HashMap;

/**
 * 频率控制
 */
public class FrequencyLimiter {

    /**
     * 未写入SharedPreferences时记录的上次触发时间
     */
    private static final HashMap<String, Long> lastTimes = new HashMap<>();

    /**
     * 设置触发本次处理逻辑
     * 该动作会导致「上次时间」数据更新
     *
     * @param key    要做记录的 Key
     * @param commit 是否写入SharedPreferences存储
     */
    public static void markTriggered(String key, boolean commit) {
        markTriggered(key, commit, false);
    }

    public static void markTriggered(String key, boolean commit, boolean countForDays) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        long now = System.currentTimeMillis();
        // The count is read before the new time is saved because getDailyCount resets only when
        // the saved time is on another day; saving the time first would make yesterday's count
        // look current.
        long currentCount = countForDays ? getDailyCount(key) : 0L;
        if (commit) {
            saveLastTriggerTime(key, now);
        } else {
            // Uncommitted times live only in this static map, so they are lost with the process,
            // and getDailyCount never sees them.
            lastTimes.put(key, now);
        }

        if (countForDays) {
            saveDailyCount(key, currentCount + 1);
        }
    }

    public static boolean isIntervalElapsed(String key, long intervalInMillis, boolean commited) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        long now = System.currentTimeMillis();
        // A key never triggered yields 0, so the difference is huge and the check passes. Example:
        // last at 12:00, now 12:05, interval 10 minutes gives 300,000 < 600,000, so false. A
        // negative difference, as when the clock moved back, also fails.
        long lastTime = commited ? getLastTriggerTime(key) : (lastTimes.containsKey(key) ? lastTimes.get(key) : 0L);
        long between = now - lastTime;

        return between >= 0 && between >= intervalInMillis;
    }

    public static boolean isDailyCountBelow(String key, long limit) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        long currentCount = getDailyCount(key);
        return currentCount < limit;
    }

    public static boolean canTrigger(String key, long intervalInMillis, long limit) {
        return isIntervalElapsed(key, intervalInMillis, true)
                && isDailyCountBelow(key, limit);
    }

    public static long getLastTriggerTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }

        SharedPreferences preferences = getSharedPreferences();
        return preferences.getLong(getIntervalKey(key), 0);
    }

    public static void saveLastTriggerTime(String key, long triggerTime) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getIntervalKey(key), triggerTime);
        editor.apply();
    }

    public static long getDailyCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }

        long triggerTime = getLastTriggerTime(key);
        // Days are whole 86,400,000 ms units since the epoch, which makes them UTC days. A
        // never-triggered key has time 0, which counts as an earlier day, so its count is 0 and
        // that 0 is also written back.
        if (!isSameDay(triggerTime)) {
            saveDailyCount(key, 0L);
            return 0L;
        }

        SharedPreferences preferences = getSharedPreferences();
        return preferences.getLong(getDailyCountKey(key), 0L);
    }

    public static void saveDailyCount(String key, long count) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getDailyCountKey(key), count);
        editor.apply();
    }

    private static boolean isSameDay(long time) {
        return (time / (1000 * 60 * 60 * 24)) == (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
    }

    private static SharedPreferences getSharedPreferences() {
        return PushAppFacade.getApplication().getSharedPreferences("sp_action_freq", Context.MODE_PRIVATE);
    }

    private static String getIntervalKey(String key) {
        return "action_trig_time_" + key;
    }

    private static String getDailyCountKey(String key) {
        return "action_daily_count_" + key;
    }

}
