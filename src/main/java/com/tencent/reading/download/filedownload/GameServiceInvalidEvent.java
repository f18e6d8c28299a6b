/*
 * Signals, under the "kb_game" tag, that the download client's service became invalid;
 * PublicDownloader posts it from its service-invalid callback.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.DownloadEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class GameServiceInvalidEvent  extends com.tencent.reading.module.download.event.DefaultClientEvent implements DownloadEvent {

    public GameServiceInvalidEvent(TMAssistantDownloadClient sdk) {
        super(sdk, "kb_game");
    }

}
