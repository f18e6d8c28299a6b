/*
 * Runnable that adds a job to the job manager later, shortening the requested delay by however
 * long this task waited before running, so the total wait stays near the original delay. An
 * optional callback receives the new job id, and any throwable is logged instead of propagating.
 */
package com.tencent.reading.job.jobqueue;

class DelayedAddJob implements Runnable {

    final JobManager jobManager;
    final long/*nano*/ callTime;
    final int priority;
    final long delay;
    final BaseJob baseJob;
    final JobCallback callback;

    DelayedAddJob(JobManager jobManager, long callTime, int priority, long delay, BaseJob baseJob, JobCallback callback) {
        this.jobManager = jobManager;
        this.callTime = callTime;
        this.priority = priority;
        this.delay = delay;
        this.baseJob = baseJob;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Time since callTime, from nanoseconds to milliseconds; for example, 1,500,000,000 ns
            // elapsed gives 1500 ms.
            long addDelayInMs = (System.nanoTime() - callTime) / 1000000;
            // Clamped at zero so a late task adds the job at once: delay 1000 with 1500 ms elapsed
            // gives 0.
            long realDelay = Math.max(0, delay - addDelayInMs);
            long jobId = jobManager.addJob(priority, realDelay, baseJob);
            if (callback != null) {
                callback.onAdded(jobId);
            }
        } catch (Throwable t) {
            JobLogger.error(t, "addJobInBackground received an exception. job class: %s", baseJob.getClass().getSimpleName());
        }
    }
}
