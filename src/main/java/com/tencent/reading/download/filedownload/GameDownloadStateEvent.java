/*
 * Carries one download's state, return code and error message as an event tagged "kb_game";
 * PublicDownloader posts it on state callbacks and when a saved file already exists.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.DownloadEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class GameDownloadStateEvent extends com.tencent.reading.module.download.event.StateEvent implements DownloadEvent {

    public GameDownloadStateEvent(TMAssistantDownloadClient sdk, String id, String url, int state, int retCode, String
            errMsg) {
        super(sdk, "kb_game", id, url, state, retCode, errMsg);
    }



}
