package com.tencent.reading.job.jobqueue;

/**
 * A unit of work for a JobManager. onAdded runs when the job is queued, runJob on a consumer
 * thread; when runJob throws, shouldRetry decides whether the job is queued again, and a job that
 * is not retried (or has used up its runs) gets onCancel.
 */
public abstract class Job {

    /**
     * A job runs at most this many times before it is cancelled, whatever shouldRetry says.
     */
    static final int RUN_LIMIT = 20;

    /**
     * How many times runJob has been called; kept by the JobManager.
     */
    int runCount;

    public abstract void onAdded();

    public abstract void runJob() throws Throwable;

    protected abstract void onCancel();

    protected abstract boolean shouldRetry(Throwable throwable);
}
