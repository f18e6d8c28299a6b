/*
 * State-change event tagged "kb_game" that carries game id, URL, status, error code and message;
 * PublicDownloader posts it for each client state callback, and with status 4 when a finished file
 * already exists.
 */
package com.tencent.reading.download;

import com.tencent.reading.module.download.event.StateEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class KbGameStateChangedEvent extends StateEvent implements DownloadEvent {
    public KbGameStateChangedEvent(TMAssistantDownloadClient client, String gameId, String downloadUrl, int status, int errcode, String message) {
        super(client, "kb_game", gameId, downloadUrl, status, errcode, message);
    }
}
