/*
 * Carries one analytics event as a runnable task and hands it to the uploader it was given. Once
 * the uploader is ready, the task sends the event and may flush it to the database. Otherwise it
 * queues itself back on the uploader to run later.
 */
package com.tencent.mtt.external.beacon;

import java.util.HashMap;
import java.util.Map;

public class ReportEventTask extends UploadTask {

    public String eventName = null;
    public boolean succeeded = false;
    public long elapsedMs = 0;
    public long sizeBytes = 0;
    public Map<String, String> eventParams;
    public boolean realTime = false;
    public boolean directUpload = false;

    public ReportEventTask() {
        super();
        this.eventParams = new HashMap<>();
    }

    /**
     * Keeps the caller's map reference, so params may be null here, unlike the no-argument
     * constructor, which starts with an empty map.
     */
    public ReportEventTask(String name, boolean suceed, long eplapse, long size, Map<String, String> params, boolean isRealTime, boolean isAlwaysPost) {
        this.eventName = name;
        this.succeeded = suceed;
        this.elapsedMs = eplapse;
        this.sizeBytes = size;
        this.eventParams = params;
        this.realTime = isRealTime;
        this.directUpload = isAlwaysPost;
    }

    @Override
    public void run() {
        // A task with no uploader set is dropped silently.
        if (uploader == null) {
            return;
        }

        boolean isReady = uploader.ensureInitialized();
        if (isReady) {
            boolean issued = uploader.sendEvent(eventName, succeeded, elapsedMs, sizeBytes, eventParams, realTime, directUpload);
            // Flushes synchronously only when the send succeeded and either the uploader reports
            // itself initialized or the task is marked synchronous; for example, a sent event with
            // an uninitialized uploader and an asynchronous task is not flushed.
            if (issued && (uploader.isInitialized() || isSynchronous())) {
                uploader.flushToDb(true);
            }
        } else {
            // Re-queues this same instance on the uploader so it can run again later.
            uploader.addPendingTask(this);
        }

    }

    @Override
    public String toString() {
        // The text leaves out the params and the directUpload flag.
        return "eventName=" + eventName + ", isSuceed=" + succeeded + ", eplapse=" + elapsedMs + ", size=" + sizeBytes + ", isRealTime=" + realTime;
    }

}
