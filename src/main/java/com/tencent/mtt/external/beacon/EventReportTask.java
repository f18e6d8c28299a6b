/*
 * A ReportTask carrying one stat event. When run, it sends the event through its BeaconUploader if
 * an upload is possible now, and otherwise puts itself back on that uploader as a pending task.
 */
package com.tencent.mtt.external.beacon;

import java.util.HashMap;
import java.util.Map;

public class EventReportTask extends ReportTask {
    public String eventName;
    public boolean succeed;
    public long elapsed;
    public long size;
    public Map<String, String> params;
    public boolean realTime;
    public boolean persistent;

    public EventReportTask() {
        // The no-argument constructor gives an empty mutable params map; the full constructor
        // keeps the caller's map, which may be null.
        params = new HashMap<>();
    }

    public EventReportTask(String eventName, boolean succeed, long elapsed, long size,
                           Map<String, String> params, boolean realTime, boolean persistent) {
        this.eventName = eventName;
        this.succeed = succeed;
        this.elapsed = elapsed;
        this.size = size;
        this.params = params;
        this.realTime = realTime;
        this.persistent = persistent;
    }

    @Override
    public void run() {
        // With no sender, the task is dropped without sending.
        if (sender == null) return;
        if (sender.tryUpload()) {
            boolean succ = sender.sendStatInternal(eventName, succeed, elapsed, size, params, realTime, persistent);
            // A successful send calls onUploadChanged(true) only when uploads are enabled or this
            // task has retryOnFailure set.
            if (succ && (sender.uploadEnabled || retryOnFailure)) {
                sender.onUploadChanged(true);
            }
        } else {
            // not ready to upload yet; keep the task for later
            sender.addPendingTask(this);
        }
    }

    @Override
    public String toString() {
        return "eventName=" + eventName + ", isSuceed=" + succeed + ", eplapse=" + elapsed + ", size=" + size + ", isRealTime=" + realTime;
    }
}
