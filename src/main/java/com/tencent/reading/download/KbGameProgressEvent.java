/*
 * Progress event tagged with the "kb_game" source that carries a game id, URL and downloaded and
 * total lengths; PublicDownloader posts one for each progress callback.
 */
package com.tencent.reading.download;

import com.tencent.reading.module.download.event.ProgressEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class KbGameProgressEvent extends ProgressEvent implements DownloadEvent {
    public KbGameProgressEvent(TMAssistantDownloadClient client, String gameId, String downloadUrl, long downloadLength, long totalLength) {
        super(client, "kb_game", gameId, downloadUrl, downloadLength, totalLength);
    }
}
