/*
 * Keeps two play-time totals, overall and background, in shared preferences so they outlive the
 * process. A main-looper Handler adds one DELAY to a total on each tick and schedules the next
 * tick. start* arms the first tick, and reset* zeroes the total and removes pending ticks. The
 * stored values are milliseconds, despite the key names. reportAndReset converts them to seconds,
 * sends them and clears both timers.
 */
package com.tencent.thinker.bizmodule.declaim.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;

public class PlayTimeTracker {
    /**
     * Separate message codes let both timers share one handler and be cancelled independently with
     * removeMessages.
     */
    private static final int MSG_TOTAL = 256;
    private static final int MSG_BACKGROUND = 257;
    /**
     * Tick length and the amount added per tick. Totals therefore grow in 4-second steps, and a
     * timer reset before its first tick adds nothing.
     */
    private static final long DELAY = 4000L;
    private SharedPreferences prefs;

    public static PlayTimeTracker getInstance() {
        return PlayTimeTrackerHolder.instance;
    }

    /**
     * Example: 10 overall ticks store 40000, which is reported as duration 40. A total of 0 sends
     * nothing. Both timers are then reset whether or not anything was sent.
     */
    public void reportAndReset() {
        long duration = prefs.getLong("key_total_seconds", 0);
        if (duration != 0) {
            duration /= 1000L;
            ElementActionReport.create()
                    .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                    .setActionInfo(ElementParamFactory.create104016())
                    .addParam("duration", duration).sendDefault();
        }
        duration = prefs.getLong("key_bg_seconds", 0);
        if (duration != 0) {
            duration /= 1000L;
            ElementActionReport.create()
                    .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                    .setActionInfo(ElementParamFactory.create104019())
                    .addParam("duration", duration).sendDefault();
        }
        resetTotalTiming();
        resetBackgroundTiming();
    }

    private PlayTimeTracker() {
        prefs = ContextHolder.getAppContext().getSharedPreferences("com.tencent.thinker.bizmodule.declaim.report.TimeCache", Context.MODE_PRIVATE);
    }

    private static class PlayTimeTrackerHolder {
        private static PlayTimeTracker instance = new PlayTimeTracker();
    }

    // Each tick adds the tick length to the stored total and schedules the next tick.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with other codes are ignored.
            if (msg.what == MSG_TOTAL) {
                long total = prefs.getLong("key_total_seconds", 0);
                prefs.edit().putLong("key_total_seconds", total + DELAY).apply();
                // Rescheduling from inside the handler keeps the chain running until
                // resetTotalTiming removes the pending message.
                handler.sendEmptyMessageDelayed(MSG_TOTAL, DELAY);
            } else if (msg.what == MSG_BACKGROUND) {
                long background = prefs.getLong("key_bg_seconds", 0);
                prefs.edit().putLong("key_bg_seconds", background + DELAY).apply();
                handler.sendEmptyMessageDelayed(MSG_BACKGROUND, DELAY);
            }
        }
    };

    public void startTotalTiming() {
        // The first increment lands one DELAY after this call, not immediately.
        handler.sendEmptyMessageDelayed(MSG_TOTAL, DELAY);
    }

    public void resetTotalTiming() {
        prefs.edit().putLong("key_total_seconds", 0).apply();
        handler.removeMessages(MSG_TOTAL);
    }

    public void startBackgroundTiming() {
        handler.sendEmptyMessageDelayed(MSG_BACKGROUND, DELAY);
    }

    public void resetBackgroundTiming() {
        // Zeroing and cancelling both happen on the caller's thread. The handler runs on the main
        // looper, so a tick already being handled there could still add one DELAY.
        prefs.edit().putLong("key_bg_seconds", 0).apply();
        handler.removeMessages(MSG_BACKGROUND);
    }
}
