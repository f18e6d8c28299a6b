/*
 * Base event carrying the download-SDK client that raised it and a task id; the progress and state
 * events extend it with their own details.
 */
package com.tencent.reading.module.download.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * TMAssistantDownloadSDK 相关的事件
 */
public class ClientEvent extends BaseEvent2 {
    public TMAssistantDownloadClient client;
    public String taskId;

    public ClientEvent(TMAssistantDownloadClient client, String taskId) {
        this.client = client;
        this.taskId = taskId;
    }
}
