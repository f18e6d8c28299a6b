/*
 * Process-wide pool of named timers whose accumulated durations survive the end of a process. Each
 * TimeHolder measures time on both the wall clock and the boot clock. stopTimer folds the running
 * interval into the durations, and takeTimeHolder removes a finished timer. save writes the whole
 * map, serialized, into the "sp_timer_pool" preferences, either on demand or every 30 seconds once
 * startPeriodicSave runs. On the next launch getMissedTimeHolders reads and deletes that saved
 * map, so timers still held when the process died are recovered once.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugUtils;
import com.tencent.reading.utils.FileUtil2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimerPool {

    /**
     * A synchronized map. Code that iterates over it or checks and then changes it, as save and
     * takeTimeHolder do, also locks the map itself, because locking single calls is not enough for
     * that.
     */
    public Map<String, TimeHolder> timers = Collections.synchronizedMap(new HashMap<String, TimeHolder>());
    private volatile static TimerPool instance = null;
    private volatile String scheduledTask;

    /**
     * Wall-clock time of the last write; save(false) skips writes within 5 seconds of it.
     */
    public long lastSaveTime = 0;
    private long lastSaveRequest = 0;

    public static class TimeHolder implements Serializable {

        private static final long serialVersionUID = -9129423182757036894L;

        /**
         * All time fields start at -1, meaning not yet recorded.
         */
        public long begin = -1;

        public long end = -1;

        public long periodBegin = -1; // 一个间隔的开始时间

        // 从设备启动到事件开始的毫秒数
        public long beginBoot = -1;

        // 从设备启动到事件结束的毫秒数
        public long endBoot = -1;

        // 从设备启动到间隔开始的毫秒数
        public long periodBeginBoot = -1;

        /**
         * Total of every finished interval in wall-clock ms. durationBoot is the same total on the
         * boot clock, which does not jump when the system time is changed.
         */
        public long duration;

        public long durationBoot;

        public int state = 2; // 状态：2 为空闲，其他为计时中

        public Serializable tag = null; // 附加内容

        @Override
        public String toString() {
            if (DebugUtils.isDebuggable()) {
                // Only debug builds get the readable form. Durations print as whole seconds
                // followed by raw milliseconds, so 65,400 prints as 65(65400).
                return String.format(Locale.CHINA, "TimeHolder{begin=%s(%d), beginBoot=%s(%d), duration=%d(%d), durationBoot=%d(%d), state=%s, tag = %s}"
                        , formatTime(begin), begin
                        , formatTime(beginBoot), beginBoot
                        , duration / 1000, duration
                        , durationBoot / 1000, durationBoot
                        , state == 2 ? "IDLE" : "TIMING", tag);
            } else {
                return super.toString();
            }
        }
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static TimerPool getInstance() {
        if (instance == null) {
            synchronized (TimerPool.class) {
                if (instance == null) {
                    instance = new TimerPool();
                }
            }
        }
        return instance;
    }

    public static String formatTime(long time) {
        // Creates a new formatter per call, because SimpleDateFormat is not safe to share across
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(time);
    }

    public static void log(String msg, Object... objects) {
    }

    public void periodicSave() {
        save(false);
    }

    public void save(final boolean refresh) {
        // Cheap check on the caller's thread. It is repeated under the lock because the map may
        // empty before the task runs.
        if (timers.isEmpty()) {
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("save") {
            @Override
            public void run() {
                long curr = System.currentTimeMillis();
                // Throttle: a periodic save 3 seconds after the last one is skipped, while refresh
                // true always writes.
                if (!refresh && curr - lastSaveTime < 5 * 1000) {
                    return;
                }

                synchronized (timers) {
                    if (timers.isEmpty()) {
                        return;
                    }

                    lastSaveTime = curr;

                    SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(
                            "sp_timer_pool", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Save time map
                    editor.putString("pool", FileUtil2.encodeObject(timers));
                    // Stores the save moment on both clocks next to the map.
                    editor.putLong("time", System.currentTimeMillis());
                    editor.putLong("timeBoot", SystemClock.elapsedRealtime());
                    log("#save[pool= %s, time = %d, timeBoot = %d]", timers, System.currentTimeMillis(), SystemClock.elapsedRealtime());
                    ConfigPrefs.commitEditor(editor);
                }
            }
        }, 2);
    }

    /**
     * Ends the running interval of key's timer: both durations grow by it and the holder turns idle.
     * An unknown or idle timer stays as it is.
     */
    public void stopTimer(String key) {
        TimeHolder holder = timers.get(key);
        if (holder == null || holder.state == 2) {
            return;
        }
        long now = System.currentTimeMillis();
        long nowBoot = SystemClock.elapsedRealtime();
        holder.duration += now - holder.periodBegin;
        holder.durationBoot += nowBoot - holder.periodBeginBoot;
        holder.end = now;
        holder.endBoot = nowBoot;
        holder.state = 2;
        log("#stopTimer[%s] %s", key, holder);
    }

    /**
     * Stops key's timer and takes it out of the pool (and out of the saved pool once none is left),
     * so that it is reported once. Null when there is no such timer.
     */
    public TimeHolder takeTimeHolder(String key) {
        // Stopping first makes the taken holder's durations include the interval running up to
        // now.
        stopTimer(key);
        TimeHolder holder;
        synchronized (timers) {
            holder = timers.remove(key);
            if (holder != null && timers.isEmpty()) {
                ConfigPrefs.commitEditor(getPrefs().edit().remove("pool"));
            }
        }
        return holder;
    }

    /**
     * The timers that the last process saved and never took (it ended while they ran); they are
     * removed from the saved pool as they are read. Null when none were saved.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, TimeHolder> getMissedTimeHolders() {
        SharedPreferences sp = getPrefs();
        String pool = sp.getString("pool", null);
        if (pool == null) {
            return null;
        }
        // The key is deleted before decoding, so a string that fails to decode is dropped instead
        // of failing on every launch.
        ConfigPrefs.commitEditor(sp.edit().remove("pool"));
        try {
            return (Map<String, TimeHolder>) FileUtil2.decodeObject(pool);
        } catch (Exception e) {
            log("#getMissedTimeHolders %s", e);
            return null;
        }
    }

    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("sp_timer_pool", Context.MODE_PRIVATE);
    }

    public void startPeriodicSave() {
        if (scheduledTask == null) {
            // Scheduled only once. The first run comes after 30 seconds, and each run goes through
            // the 5-second throttle of save(false).
            scheduledTask = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    periodicSave();
                }
            }, 30000, 30000);
        }
    }

    public void stopPeriodicSave() {
        if (scheduledTask != null) {
            TaskScheduler.getInstance().cancel(scheduledTask);
            scheduledTask = null;
        }
    }
}
