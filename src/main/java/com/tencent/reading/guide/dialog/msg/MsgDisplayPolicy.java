/*
 * Limits how often the message float is shown, using two config-preference values: the day of the
 * last show and the number of shows on that day. Callers ask shouldShow first, and
 * onVisibilityChanged(true) bumps the count and stamps the day. Limits come from
 * MsgFloatHelper.getFloatInfo().
 */
package com.tencent.reading.guide.dialog.msg;

import android.content.SharedPreferences;

import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

class MsgDisplayPolicy implements FrequencyController, VisibilityCallback {
    @Override
    public boolean shouldShow() {
        long toDay = toDay(System.currentTimeMillis());
        MsgFloatInfo info = MsgFloatHelper.getFloatInfo();
        // With no stored day the value is 0, so the interval is the whole day number and a reset
        // always happens. If last=100 and showInterval=7, then day 103 gives false until day 107
        // resets.
        long interval = Math.abs(toDay - getLastShowDay());
        if (interval >= info.showInterval) {
            // 周期重置，每日显示的数量也重置
            resetDailyShowCount();
            getPrefs().edit().remove("last_show_msg_day").apply();
        }
        // A stored day other than today blocks showing, so after the first show day the float
        // stays hidden until the cycle resets.
        return (0 == getLastShowDay() || toDay == getLastShowDay()) // 重置或在一天内
                && (getDailyShowCount() < info.dailyShowCount); // 尚未到达显示次数条件
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            saveDailyShowCount(getDailyShowCount() + 1);
            saveLastShowDay(toDay(System.currentTimeMillis()));
        }
    }

    private long toDay(long timeInMillis) {
        // Shifts the epoch by 8 hours before dividing by a day, so day numbers change at midnight
        // UTC+8.
        return (timeInMillis + 1000 * 60 * 60 * 8) / (1000 * 60 * 60 * 24);
    }

    private SharedPreferences getPrefs() {
        return AppSharedPrefs.getConfigPrefs();
    }

    private long getLastShowDay() {
        return getPrefs().getLong("last_show_msg_day", 0);
    }

    private int getDailyShowCount() {
        return getPrefs().getInt("daily_show_msg_num", 0);
    }

    private void resetDailyShowCount() {
        saveDailyShowCount(0);
    }

    private void saveDailyShowCount(int count) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("daily_show_msg_num", count);
        editor.apply();
    }

    private void saveLastShowDay(long toDay) {
        // A value of 0 means no record in shouldShow, so it is never written.
        if (toDay > 0) {
            final SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong("last_show_msg_day", toDay);
            editor.apply();
        }
    }
}
