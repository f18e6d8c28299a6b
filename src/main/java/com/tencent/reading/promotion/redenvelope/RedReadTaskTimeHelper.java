/*
 * Accumulates per-article reading time, keyed by aid, for red-envelope and welfare tasks. start
 * stores the caller's wall and boot timestamps, end measures from them and adds to running totals,
 * and remove discards an aid's record. One singleton map holds a TimeRecord per aid. Recording
 * only begins while a welfare or red-envelope task is active.
 */
package com.tencent.reading.promotion.redenvelope;

import android.os.SystemClock;

import com.tencent.reading.log.AppLog;
import com.tencent.reading.mainfacade.IRedReadTaskTimeHelperService;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskReportManager;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class RedReadTaskTimeHelper implements IRedReadTaskTimeHelperService {

    private static class InstanceHolder {
        private static final RedReadTaskTimeHelper instance = new RedReadTaskTimeHelper();
    }

    public static RedReadTaskTimeHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Totals survive across start/end pairs. Start times are overwritten by each start and by each
     * accepted end.
     */
    private static class TimeRecord {
        public long bootStartTime;
        public long totalBootTime;

        public long wallStartTime;
        public long totalWallTime;
    }

    private ConcurrentHashMap<String, TimeRecord> taskTimes;

    private RedReadTaskTimeHelper() {
        taskTimes = new ConcurrentHashMap<>();
    }

    @Override
    public void start(String aid, long wallStart, long bootStart) {
        if (!isTimeTrackingEnabled()) {
            // 如果当前未开启任何埋时类业务，不记录
            return;
        }
        // An existing record is reused, so restarting an aid keeps its totals and only moves its
        // start times. Callers must pass a non-null aid, since ConcurrentHashMap rejects null
        // keys.
        if (!taskTimes.containsKey(aid)) {
            taskTimes.put(aid, new TimeRecord());
        }
        TimeRecord record = taskTimes.get(aid);
        record.wallStartTime = wallStart;
        // bootStart must come from SystemClock.elapsedRealtime and wallStart from
        // System.currentTimeMillis, because end subtracts them from readings of those same clocks.
        record.bootStartTime = bootStart;
    }

    @Override
    public long end(String aid) {
        if (StringUtils2.isEmpty(aid)) {
            return 0;
        }
        if (!taskTimes.containsKey(aid)) {
            // 如果根本不存在要结束的任务，直接返回
            return 0;
        }
        TimeRecord record = taskTimes.get(aid);
        long timeCost = 0;
        long bootStartTime = record.bootStartTime;
        long bootEndTime = SystemClock.elapsedRealtime();
        // Example: a start at boot 1000 and an end at 4000 returns 3000 and moves the start to
        // 4000. A second end at 6000 returns 2000 + 3000 = 5000, the cumulative time rather than
        // the new interval.
        long bootDurTime = (bootEndTime - bootStartTime) + record.totalBootTime;

        long wallStartTime = record.wallStartTime;
        long wallEndTime = System.currentTimeMillis();
        long wallDurTime = (wallEndTime - wallStartTime) + record.totalWallTime;
        // A duration of zero or less, or one above 21,600,000 ms (six hours), returns 0 and leaves
        // the record untouched. Only the boot-clock duration is returned; wall time is stored but
        // never returned.
        if (bootDurTime <= 0 || (bootDurTime > 6 * 60 * 60 * 1000L)) {
            AppLog.w("RedReadTaskTimeHelper", "detail use time less than 1 second or more than 6 hours." +
                    "bootStart=" + bootStartTime + ", bootEnd=" + bootEndTime);
            timeCost = 0;
        } else {
            timeCost = bootDurTime;
            record.totalWallTime = wallDurTime;
            record.totalBootTime = bootDurTime;
            record.wallStartTime = wallEndTime;
            record.bootStartTime = bootEndTime;
        }
        return timeCost;
    }

    public void remove(String aid) {
        if (taskTimes.containsKey(aid)) {
            taskTimes.remove(aid);
        }
    }

    private boolean isTimeTrackingEnabled() {
        if (WelfareTaskReportManager.getInstance().isEnableQbWelfare()) {
            return true;
        }

        return !CollectionUtils.isEmpty(RedTaskReportManager.getInstance().getRedTasks());
    }
}
