package com.tencent.reading.module.download.c;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted on the EventBus when the apk of a task was deleted, so that its download button resets.
 */
public class DownloadStateEvent extends BaseEvent2 {
    public String taskId;
    public String packageName;

    public DownloadStateEvent(String taskId, String packageName) {
        this.taskId = taskId;
        this.packageName = packageName;
    }
}
