/*
 * Holds the alarm wake source's tunables and OS-version flags, and saves the elapsed-time choice
 * to the private "sp_wake_alarm" preferences file.
 */
package com.tencent.reading.push.wake.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 定时器唤醒配置
 */
public class AlarmPrefs {
    /**
     * AlarmTask re-arms its alarm when tickNo + 1 is a multiple of tickPeriod, and it switches to
     * elapsed time once tickNo passes tickLimit.
     */
    public static long tickPeriod = 10; // tick 次数
    public static long tickLimit = 30; // tick 次数
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public static void setUseElapsedTime(Context context, boolean bVal) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("sp_wake_alarm", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("wake_alarm_use_elapsed_time", bVal);
            applyEditor(editor);
        } catch (Exception ignore) {
        }
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (null != editor) {
            editor.apply();
        }
    }
}
