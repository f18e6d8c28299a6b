/*
 * Caps how often the message reminder appears. shouldShow compares today's day index with the last
 * show day and daily count kept in the config preferences, resetting the count once the configured
 * interval has passed. onVisibilityChanged adds one to the count and records today each time the
 * view is shown.
 */
package com.tencent.reading.guide.dialog.msg;

import android.content.SharedPreferences;

import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.shareprefrence.ConfigPrefs;

class MsgFrequencyController implements FrequencyController, VisibilityCallback {
    // 当日已展示的次数
    private static final String KEY_DAILY_SHOW_COUNT = "daily_show_msg_num";
    // 上一次展示的日期
    private static final String KEY_LAST_SHOW_DAY = "last_show_msg_day";

    private int getDailyShowCount() {
        return getPreferences().getInt(KEY_DAILY_SHOW_COUNT, 0);
    }

    private long getLastShowDay() {
        return getPreferences().getLong(KEY_LAST_SHOW_DAY, 0);
    }

    // 计算给定时间对应的天数（按东八区，先加8小时）
    private long toDayIndex(long timestamp) {
        // Example: 57600000 ms plus 28800000 is 86400000, which divides to day 1.
        return (timestamp + 28800000L) / 86400000L;
    }

    private SharedPreferences getPreferences() {
        return ConfigPrefs.getConfigPrefs();
    }

    private void resetDailyCount() {
        saveDailyShowCount(0);
    }

    private void saveDailyShowCount(int count) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_DAILY_SHOW_COUNT, count);
        editor.apply();
    }

    private void saveLastShowDay(long dayIndex) {
        // Day indices of zero or below are not stored, leaving the previous value in place.
        if (dayIndex > 0) {
            SharedPreferences pref = getPreferences();
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(KEY_LAST_SHOW_DAY, dayIndex);
            editor.apply();
        }
    }

    @Override
    public void onVisibilityChanged(boolean shown) {
        if (shown) {
            saveDailyShowCount(getDailyShowCount() + 1);
            saveLastShowDay(toDayIndex(System.currentTimeMillis()));
        }
    }

    @Override
    public boolean shouldShow() {
        boolean show = false;

        // 获取现在是哪一天
        final long today = toDayIndex(System.currentTimeMillis());

        // 距离上次展示的天数达到配置的间隔时, 重置展示次数
        MsgFloatInfo info = MsgFloatHelper.getFloatInfo();
        // With no stored day the stored value is 0, so the difference is today's full index.
        // Example with showInterval 2 and last day 100: today 101 gives 1, not reached; today 102
        // gives 2, so the count resets to 0.
        final boolean intervalReached = Math.abs(today - getLastShowDay()) >= info.showInterval;
        if (intervalReached) {
            resetDailyCount();
        }

        // 还没存储过上次展示日期、是同一天或已达到间隔时，要判断一下是否超过当日展示次数
        if (intervalReached || 0 == getLastShowDay() || today == getLastShowDay()) {
            // On day 101 above, neither the interval nor the same-day case holds, so the result
            // stays false.
            show = getDailyShowCount() < info.dailyShowCount;
        }

        // 其他情况不展示
        return show;
    }
}
