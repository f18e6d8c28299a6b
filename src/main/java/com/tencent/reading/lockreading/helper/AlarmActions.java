package com.tencent.reading.lockreading.helper;

/**
 * Broadcast actions of the phones' alarm clocks; the lock screen closes when one of them rings.
 */
public class AlarmActions {
    public static final String[] ACTIONS = {
            "com.android.deskclock.ALARM_ALERT",
            "com.android.alarmclock.ALARM_ALERT",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
            "com.htc.android.worldclock.ALARM_ALERT",
            "com.sonyericsson.alarm.ALARM_ALERT",
            "com.lge.clock.alarmclock.ALARM_ALERT",
            "com.zdworks.android.zdclock.ACTION_ALARM_ALERT",
            "com.oppo.alarmclock.alarmclock.ALARM_ALERT",
            "com.coloros.alarmclock.ALARM_ALERT",
            "com.android.alarmclock.alarm_alert"
    };
}
