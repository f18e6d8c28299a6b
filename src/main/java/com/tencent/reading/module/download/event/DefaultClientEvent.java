package com.tencent.reading.module.download.event;

import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 普通事件, client 指向原始客户端, taskId 是TMAssistantDownloadSDK的id
 */
public class DefaultClientEvent extends ClientEvent {
    /**
     * @param client 原始客户端
     * @param taskId TMAssistantDownloadSDK的id
     */
    public DefaultClientEvent(TMAssistantDownloadClient client, String taskId) {
        // Adds no fields; only its type sets it apart from progress and state events.
        super(client, taskId);
    }
}
