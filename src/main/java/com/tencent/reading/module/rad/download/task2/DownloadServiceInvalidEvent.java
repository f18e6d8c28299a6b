/*
 * Signals that the given download client's service has become invalid, marked as a
 * RadDownloadEvent and tagged with the fixed "kb_rad".
 */
package com.tencent.reading.module.rad.download.task2;

import com.tencent.reading.module.download.event.DefaultClientEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 下载服务失效事件
 */

public class DownloadServiceInvalidEvent extends DefaultClientEvent implements RadDownloadEvent {

    public DownloadServiceInvalidEvent(TMAssistantDownloadClient service) {
        // Unlike the progress and state events, it carries no bizId or id.
        super(service, "kb_rad");
    }

}
