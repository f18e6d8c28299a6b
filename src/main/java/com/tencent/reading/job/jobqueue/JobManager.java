package com.tencent.reading.job.jobqueue;

import com.tencent.reading.job.jobqueue.config.Configuration;
import com.tencent.reading.log.Logger;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Runs jobs in the order they are added, on consumer threads sized by its Configuration (see
 * there). A job whose runJob throws is queued again at the end while its shouldRetry says so and
 * it has runs left; otherwise it is cancelled.
 */
public class JobManager {

    private static final String TAG = "JobManager";

    private final Configuration config;

    /**
     * Guarded by itself, as are the counts below.
     */
    private final LinkedList<Job> waiting = new LinkedList<>();
    private int consumerCount;
    private int runningCount;
    private int threadSeq;

    public JobManager(Configuration config) {
        this.config = config;
    }

    public void addJob(Job job) {
        job.onAdded();
        enqueue(job);
    }

    private void enqueue(Job job) {
        synchronized (waiting) {
            waiting.addLast(job);
            considerAddingConsumer();
            waiting.notify();
        }
    }

    /**
     * Called with the lock held. For example with loadFactor 3, a second consumer starts when a
     * seventh job is waiting or running while one consumer exists.
     */
    private void considerAddingConsumer() {
        if (consumerCount >= config.getMaxConsumerCount()) {
            return;
        }
        int load = waiting.size() + runningCount;
        if (consumerCount < config.getMinConsumerCount() || consumerCount * config.getLoadFactor() < load) {
            consumerCount++;
            Thread thread = new Thread(new Consumer(), config.getId() + "-consumer-" + (++threadSeq));
            thread.start();
        }
    }

    private void run(Job job) {
        try {
            job.runCount++;
            job.runJob();
        } catch (Throwable t) {
            Logger.e(TAG, "job " + job.getClass().getSimpleName() + " failed, run " + job.runCount, t);
            boolean retry = false;
            try {
                retry = job.runCount < Job.RUN_LIMIT && job.shouldRetry(t);
            } catch (Throwable e) {
                Logger.e(TAG, "shouldRetry failed", e);
            }
            if (retry) {
                enqueue(job);
            } else {
                try {
                    job.onCancel();
                } catch (Throwable e) {
                    Logger.e(TAG, "onCancel failed", e);
                }
            }
        }
    }

    private class Consumer implements Runnable {

        @Override
        public void run() {
            long keepAliveMs = TimeUnit.SECONDS.toMillis(config.getConsumerKeepAlive());
            while (true) {
                Job job;
                synchronized (waiting) {
                    long deadline = System.currentTimeMillis() + keepAliveMs;
                    while (waiting.isEmpty()) {
                        long left = deadline - System.currentTimeMillis();
                        if (left <= 0 && consumerCount > config.getMinConsumerCount()) {
                            consumerCount--;
                            return;
                        }
                        try {
                            // A consumer kept for the minimum waits for work without end.
                            waiting.wait(left > 0 ? left : keepAliveMs);
                        } catch (InterruptedException e) {
                            consumerCount--;
                            return;
                        }
                    }
                    job = waiting.removeFirst();
                    runningCount++;
                }
                try {
                    JobManager.this.run(job);
                } finally {
                    synchronized (waiting) {
                        runningCount--;
                    }
                }
            }
        }
    }
}
