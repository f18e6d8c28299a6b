/*
 * Singleton wake source that sends a broadcast to receiverClass with wakeAction through
 * AlarmManager. The first start() arms the alarm, and later calls go to the base start(); stop()
 * and release() cancel the alarm and clear the scheduled flag. On KitKat and later the alarm is
 * exact and one-shot, so it is re-armed on each state change and every tickPeriod ticks; older
 * systems use a repeating alarm. After more than tickLimit ticks it moves from wall-clock to
 * boot-clock alarms and saves that choice.
 */
package com.tencent.reading.push.wake.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.reading.push.wake.WakeConfig;
import com.tencent.reading.push.wake.WakeLog;
import com.tencent.reading.push.wake.WakeTask;
import com.tencent.reading.system.PushAlarmReceiver;

/**
 * 定时器唤醒源
 */
public class AlarmTask extends WakeTask {

    private static AlarmTask sInstance;
    /**
     * Static and only ever set to true, so after switchToElapsedTime every alarm in this process
     * uses ELAPSED_REALTIME_WAKEUP.
     */
    private static boolean useElapsedTime = false;
    public static Class<?> receiverClass = PushAlarmReceiver.class;
    public static String wakeAction = "alarm.wakeup.timer.action";
    /**
     * Set only after an alarm is armed without error; cancelAlarm clears it, so the next start()
     * arms again.
     */
    private boolean scheduled = false;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private AlarmTask() {
        super("Alm", WakeConfig.alarmInterval, WakeConfig.maxWaitTime);
    }

    public static synchronized AlarmTask getInstance() {
        if (null == sInstance) {
            sInstance = new AlarmTask();
        }
        return sInstance;
    }

    @Override
    public void start() {
        if (!scheduled) {
            scheduleAlarm();
        } else {
            super.start();
        }
    }

    /**
     * Nulls the manager and intent so that prepareAlarm fetches fresh ones the next time an alarm
     * is scheduled.
     */
    public void cancelAlarm() {
        if (null != alarmManager && null != pendingIntent) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
        if (null != pendingIntent) {
            pendingIntent = null;
        }
        scheduled = false;
    }


    @Override
    public void stop() {
        cancelAlarm();
        super.stop();
    }

    @Override
    public void release() {
        super.release();
        cancelAlarm();
    }

    @Override
    public void onStateChanged(String tag) {
        super.onStateChanged(tag);
        if (AlarmPrefs.isKitKatOrLater && shouldSchedule()) {
            // 一次性定时器，状态变化时重新设置
            scheduleAlarm();
        }
    }

    public boolean shouldSchedule() {
        return true;
    }

    /**
     * 按唤醒间隔计算触发时间，启动一次AlarmManager任务
     */
    public void scheduleAlarm() {
        try {
            if (!prepareAlarm()) {
                return;
            }
            long now = System.currentTimeMillis();
            final long interval = WakeConfig.alarmInterval;
            final int alarmType = useElapsedTime ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.RTC_WAKEUP;
            // With an interval of 300000 and elapsedRealtime at 1000000, the trigger is 1300000 on
            // the boot clock; in RTC mode it is wall-clock now plus 300000.
            final long triggerAtMillis = (useElapsedTime ? SystemClock.elapsedRealtime() : now) + interval;
            // Marshmallow and later use the variant that may fire during Doze idle; before KitKat,
            // plain alarms were exact and a repeating alarm keeps firing without being re-armed.
            if (AlarmPrefs.isKitKatOrLater) {
                if (AlarmPrefs.isMarshmallowOrLater) {
                    alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, pendingIntent);
                } else {
                    alarmManager.setExact(alarmType, triggerAtMillis, pendingIntent);
                }
            } else {
                alarmManager.setRepeating(alarmType, triggerAtMillis, interval, pendingIntent);
            }
            scheduled = true;
            WakeLog.logAlarmScheduled(useElapsedTime);
        } catch (Exception e) {
            WakeLog.logError("Fail to Start Alarm!", e);
        }
    }

    /**
     * Returns false when no AlarmManager or PendingIntent can be had. FLAG_CANCEL_CURRENT replaces
     * any earlier intent with request code 1, and cancelling before returning clears a pending
     * alarm before the caller sets the new one.
     */
    private boolean prepareAlarm() {
        if (null == alarmManager) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (null == alarmManager) {
            return false;
        }
        if (null == pendingIntent) {
            Intent intent = new Intent(context, receiverClass);
            intent.setAction(wakeAction);
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        if (null == pendingIntent) {
            return false;
        }
        alarmManager.cancel(pendingIntent);
        return true;
    }

    @Override
    public void onTick(long tickNo, long millis) {
        // With tickPeriod 10, ticks 9, 19, 29 and so on re-arm the alarm.
        if ((1 + tickNo) % AlarmPrefs.tickPeriod == 0) {
            // 每隔 tickPeriod 次重新设置定时器
            WakeLog.logAlarmRescheduled();
            scheduleAlarm();
        }
        // With tickLimit 30 this runs from tick 31 on; switchToElapsedTime acts only the first
        // time.
        if (tickNo > AlarmPrefs.tickLimit) {
            WakeLog.logSwitchToElapsed();
            switchToElapsedTime();
        }
    }

    /**
     * 改用开机相对时间设置定时器，并记录到配置中
     */
    private void switchToElapsedTime() {
        if (!useElapsedTime) {
            useElapsedTime = true;
            AlarmPrefs.setUseElapsedTime(context, useElapsedTime);
        }
    }
}
