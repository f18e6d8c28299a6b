/*
 * Event object that carries a download client and a task id, both set by the constructor and
 * exposed as public mutable fields.
 */
package com.tencent.reading.module.download.c;

import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class TmDownloadEvent extends BaseEvent2{

    public TmDownloadEvent(TMAssistantDownloadClient client, String taskId){
        downloadClient = client;
        this.taskId = taskId;
    }

    public TMAssistantDownloadClient downloadClient;
    public String taskId;
}
