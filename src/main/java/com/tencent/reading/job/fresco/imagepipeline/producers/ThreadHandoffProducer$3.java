/*
 * Deferred task that copies the producer context's current priority onto a FrescoJob and then
 * submits that job to the producer's job manager.
 */
package com.tencent.reading.job.fresco.imagepipeline.producers;

import com.tencent.reading.job.fresco.job.FrescoJob;

class ThreadHandoffProducer$3 implements Runnable {
    final ThreadHandoffProducer this$0;
    final FrescoJob val$frescoJob;
    final ProducerContext val$context;

    ThreadHandoffProducer$3(ThreadHandoffProducer threadHandoffProducer, FrescoJob frescoJob, ProducerContext producerContext) {
        this.this$0 = threadHandoffProducer;
        this.val$frescoJob = frescoJob;
        this.val$context = producerContext;
    }

    @Override
    public void run() {
        // The priority is read when run executes, not when the task is built. A change to the
        // context's priority before then is picked up, and the job enters the manager with it.
        this.val$frescoJob.setPriority(this.val$context.getPriority());
        this.this$0.jobManager.addJob(this.val$frescoJob);
    }
}
