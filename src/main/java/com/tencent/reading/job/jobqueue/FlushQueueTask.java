/*
 * Runnable that asks the job manager it holds to flush its queue when run.
 */
package com.tencent.reading.job.jobqueue;

class FlushQueueTask implements Runnable {

    final JobManager jobManager;

    FlushQueueTask(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    @Override
    public void run() {
        jobManager.flushQueue();
    }
}
