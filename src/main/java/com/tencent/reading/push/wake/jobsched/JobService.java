/*
 * Passes each scheduled job run to JobSchedTask.onWake; returning false tells JobScheduler the
 * work is already finished.
 */
package com.tencent.reading.push.wake.jobsched;

import android.app.job.JobParameters;

import com.tencent.reading.push.invokebasecomp.InvokeJobService;

public class JobService extends InvokeJobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        JobSchedTask.getInstance().onWake();
        return false;
    }
}
