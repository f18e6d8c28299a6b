/*
 * Event tagged "kb_game" that PublicDownloader posts when the download client reports its service
 * invalid.
 */
package com.tencent.reading.download;

import com.tencent.reading.module.download.event.DefaultClientEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class KbGameServiceInvalidEvent extends DefaultClientEvent implements DownloadEvent {
    public KbGameServiceInvalidEvent(TMAssistantDownloadClient client) {
        super(client, "kb_game");
    }
}
