/*
 * Abstract base for ad download tasks that keeps a failure count and the time the task was added,
 * on two clocks. setTaskAddTime stamps wall-clock time and time since boot together, and
 * resetTaskAddTime zeroes both, so the pair always changes together. Subclasses supply the rest of
 * DownloadableTask.
 */
package com.tencent.reading.module.rad.download.model;

import android.os.SystemClock;

import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.module.rad.RadLog;

import java.io.Serializable;

/**
 * 广告下载信息model
 */
public abstract class RadTaskInfo implements DownloadableTask, Serializable {

    private static final long serialVersionUID = -4038084153901956834L;
    private int failedTimes;
    private long taskAddTime;

    //从开机到现在的毫秒数，包括睡眠时间
    private long taskAddTimeFromBoot;

    public RadTaskInfo() {
        RadLog.logDebug("RadTaskInfo", "RadTaskInfo init :" + this);
    }

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        // Builds a new default BossDownloadTaskInfo on each call, so changes made to a returned
        // object are not kept here.
        return new BossDownloadTaskInfo();
    }

    @Override
    public int getFailedTimes() {
        return failedTimes;
    }

    @Override
    public long getTaskAddTime() {
        return taskAddTime;
    }

    public long getTaskAddTimeFromBoot() {
        return taskAddTimeFromBoot;
    }

    public void resetTaskAddTime() {
        // Zero on both clocks stands for "not added".
        this.taskAddTime = 0;
        this.taskAddTimeFromBoot = 0;
        RadLog.logError("RadTaskInfo", "resetTaskAddTime. " + this);
    }

    @Override
    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public void setTaskAddTime() {
        this.taskAddTime = System.currentTimeMillis();
        // elapsedRealtime keeps counting through sleep and does not move when the user changes the
        // wall clock, unlike currentTimeMillis on the line above.
        this.taskAddTimeFromBoot = SystemClock.elapsedRealtime();// 毫秒
        RadLog.logError("RadTaskInfo", "setTaskAddTime : taskAddTime = " + taskAddTime
                + ", taskAddTimeFromBoot = " + taskAddTimeFromBoot + "," + this);
    }
}
