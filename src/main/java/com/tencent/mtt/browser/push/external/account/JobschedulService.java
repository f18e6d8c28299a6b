/*
 * Scheduled job that starts the push engine if it is not yet created, following the same path as
 * the sync adapter but with a different stat event.
 */
package com.tencent.mtt.browser.push.external.account;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.service.PushEngine;

public class JobschedulService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!PushEngine.isInstanceCreated()) {
            try {
                PushEngine.getInstance().onPushStarted();
                StatManager.getInstance().reportEvent("BS1003");
            } catch (Exception e) {
            }
        }
        // false tells the scheduler the work is already finished, so jobFinished need not be
        // called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the scheduler not to reschedule a stopped job.
        return false;
    }
}
