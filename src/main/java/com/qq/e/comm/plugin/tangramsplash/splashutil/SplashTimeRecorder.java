/*
 * Measures elapsed milliseconds between named points. recordStart stores the current time under a
 * flag, computeCostTime returns now minus that stored time, and removeRecord drops the flag.
 * recordStart must come before computeCostTime for the same flag, otherwise the result is -1.
 */
package com.qq.e.comm.plugin.tangramsplash.splashutil;

import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

public class SplashTimeRecorder {
    private final Object lock = new Object();
    //记录关键信息时间节点
    private ConcurrentHashMap<String, Long> timeMap = new ConcurrentHashMap<>();
    private volatile long lastRecordTime;

    public void recordStart(String flad) {
        if (TextUtils.isEmpty(flad)) {
            GDTLogger.e("Splash record fail because of invalid flag");
        } else {
            // Recording the same flag again overwrites its start time.
            timeMap.put(flad, System.currentTimeMillis());
        }
    }

    public long computeCostTime(String flag) {
        synchronized (lock){
            // -1 marks an unknown flag; for example, a start of 1000 and a call at 1250 returns
            // 250.
            long cost = -1;
            if (timeMap.containsKey(flag) && timeMap.get(flag) != null) {
                cost = System.currentTimeMillis() - timeMap.get(flag);
            } else {
                GDTLogger.e("compute cost time fail because of invalid flag");
            }
            return cost;
        }
    }

    /**
     * computeCostTime leaves the record in place, so repeated calls keep measuring from the same
     * start until it is removed here.
     */
    public void removeRecord(String flag) {
        synchronized (lock){
            timeMap.remove(flag);
        }
    }
}
