/*
 * Reports a state change of one download, named by bizId and id, from the given client under the
 * fixed "kb_rad" tag.
 */
package com.tencent.reading.module.rad.download.task2;

import com.tencent.reading.module.download.event.StateEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 下载状态变化事件
 */

public class DownloadStateEvent extends StateEvent implements RadDownloadEvent {

    public DownloadStateEvent(TMAssistantDownloadClient service, String bizId, String id, int state, int code, String message) {
        // state, code and message reach StateEvent unchanged.
        super(service, "kb_rad", bizId, id, state, code, message);
    }
}
