/*
 * Singleton JobScheduler wake source that uses the job interval and maximum wait from WakeConfig.
 * stop() leaves the scheduled job in place. Only release() cancels it, and only on Lollipop or
 * later, where JobScheduler exists.
 */
package com.tencent.reading.push.wake.jobsched;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import com.tencent.reading.push.wake.WakeConfig;
import com.tencent.reading.push.wake.WakeTask;

/**
 * JobScheduler 唤醒源，需要 API 21 以上
 */
public class JobSchedTask extends WakeTask {

    private static JobSchedTask instance;
    public static Class<JobService> serviceClass;

    private JobSchedTask() {
        super("Job", WakeConfig.jobInterval, WakeConfig.maxWaitTime);
    }

    public static synchronized JobSchedTask getInstance() {
        if (null == instance) {
            instance = new JobSchedTask();
        }
        return instance;
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 服务stop不能主动stop掉Job
     */
    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void release() {
        super.release();
        if (isSupported()) {
            try {
                // Any failure here, such as the service being unavailable, is swallowed so that
                // release still completes; the job is cancelled by its id 123321.
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(123321);
            } catch (Exception ignore) {
            }
        }
    }
}
