/*
 * Carries a download progress update from the given download client, marked as a RadDownloadEvent
 * and tagged with the fixed "kb_rad".
 */
package com.tencent.reading.module.rad.download.task2;

import com.tencent.reading.module.download.event.ProgressEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 广告下载进度事件
 */

public class DownloadProgressEvent extends ProgressEvent implements RadDownloadEvent {

    public DownloadProgressEvent(final TMAssistantDownloadClient service, final String bizId, final String id,
                                 final long receivedLength, final long full) {
        // Only the tag is fixed here; receivedLength and full reach ProgressEvent unchanged.
        super(service, "kb_rad", bizId, id, receivedLength, full);
    }

}
