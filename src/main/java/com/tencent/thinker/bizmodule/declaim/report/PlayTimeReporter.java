/*
 * Persists running play totals in a private SharedPreferences file, so they last until they are
 * reported. Two self-rescheduling main-looper messages each add 4000 ms to their key every 4
 * seconds. The start methods post the first tick; the reset methods zero the key and drop pending
 * ticks. reportAndReset converts any stored totals to seconds, sends them as 104016 and 104019
 * duration events, then clears both keys.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;

/**
 * <p>
 * 上报播放时长和后台播放时长
 * <p>
 * 在SharePreference中缓存已播放的时间，每4秒更新一次，上报时读取已记录的播放时间
 */

public class PlayTimeReporter {

    /**
     * Runs on the main looper. Each tick reads the stored total, adds one TICK_MILL_SECONDS and
     * posts itself again, so counting continues until the matching reset removes the pending
     * message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_TOTAL_TIMER) {
                long totalTime = preferences.getLong(KEY_TOTAL_SECONDS, 0);
                // Totals grow only in 4000 ms steps: a stop after 10 s of play has logged 2 ticks,
                // or 8000 ms.
                preferences.edit().putLong(KEY_TOTAL_SECONDS, totalTime + TICK_MILL_SECONDS).apply();
                handler.sendEmptyMessageDelayed(MESSAGE_TOTAL_TIMER, TICK_MILL_SECONDS);

            } else if (msg.what == MESSAGE_BACKGROUND_TIMER) {
                long bgTotalTime = preferences.getLong(KEY_BG_SECONDS, 0);
                preferences.edit().putLong(KEY_BG_SECONDS, bgTotalTime + TICK_MILL_SECONDS).apply();
                handler.sendEmptyMessageDelayed(MESSAGE_BACKGROUND_TIMER, TICK_MILL_SECONDS);
            }
        }
    };

    public SharedPreferences preferences;
    private static final String CACHE_FILE_NAME = "com.tencent.thinker.bizmodule.declaim.report.TimeCache";
    private static final int MESSAGE_TOTAL_TIMER = 0x100;
    private static final int MESSAGE_BACKGROUND_TIMER = 0x101;
    /**
     * This is both the tick interval and the amount added per tick, so stored totals are always
     * multiples of it.
     */
    private static final long TICK_MILL_SECONDS = 4 * 1000L;

    private static final String KEY_TOTAL_SECONDS = "key_total_seconds";
    private static final String KEY_BG_SECONDS = "key_bg_seconds";


    private static class PlayTimeHolder {
        public static PlayTimeReporter instance = new PlayTimeReporter();
    }

    public static PlayTimeReporter getInstance() {
        return PlayTimeHolder.instance;
    }

    private PlayTimeReporter() {
        preferences = ContextHolder.getAppContext()
                .getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }
    /**
     * 根据SharePreference中的数据上报后清空数据
     */
    public void reportAndReset() {
        long totalTime = preferences.getLong(KEY_TOTAL_SECONDS, 0);
        // A zero total is skipped, so nothing is sent when no tick has landed; for example, 12000
        // ms stored reports a duration of 12.
        if (totalTime != 0) {
            long totalSeconds = totalTime / 1000;
            UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                    .setRef(ParamsFactory.createParams104016()).addParam("duration", totalSeconds).send();
        }
        long bgTotalTime = preferences.getLong(KEY_BG_SECONDS, 0);
        if (bgTotalTime != 0) {
            long bgSeconds = bgTotalTime / 1000;
            UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                    .setRef(ParamsFactory.createParams104019()).addParam("duration", bgSeconds)
                    .send();
        }
        // Both resets also cancel pending ticks, so any running timer stops counting after a
        // report.
        resetTotalTimer();
        resetBgTimer();

    }

    /**
     * 开始记录总时间
     */
    public void startTotalTimer() {
        // Only posts the first tick; the handler keeps the chain going.
        handler.sendEmptyMessageDelayed(MESSAGE_TOTAL_TIMER, TICK_MILL_SECONDS);
    }

    /**
     * Zeroes the total and cancels the tick chain, so a later startTotalTimer counts again from 0.
     */
    public void resetTotalTimer() {
        preferences.edit().putLong(KEY_TOTAL_SECONDS, 0).apply();
        handler.removeMessages(MESSAGE_TOTAL_TIMER);
    }

    public void startBgTimer() {
        handler.sendEmptyMessageDelayed(MESSAGE_BACKGROUND_TIMER, TICK_MILL_SECONDS);
    }

    public void resetBgTimer() {
        preferences.edit().putLong(KEY_BG_SECONDS, 0).apply();
        handler.removeMessages(MESSAGE_BACKGROUND_TIMER);
    }
}
