/*
 * Carries a byte-progress update from the download client as an event tagged "kb_game";
 * PublicDownloader posts one on the EventBus for each progress callback.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.DownloadEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class GameDownloadProgressEvent extends com.tencent.reading.module.download.event.ProgressEvent implements DownloadEvent {
    public GameDownloadProgressEvent(TMAssistantDownloadClient sdk, String id, String url, long mDownloadLength , long
    mTotalLength) {
        super(sdk, "kb_game", id, url, mDownloadLength, mTotalLength);
    }
}
