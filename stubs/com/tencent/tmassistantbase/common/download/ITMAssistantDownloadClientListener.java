// Stand-in for outside code: the app-store downloader's listener, written from its callers.
package com.tencent.tmassistantbase.common.download;

public interface ITMAssistantDownloadClientListener {
    void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String url, int state, int errorCode,
                                       String errorMsg);

    void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String url, long receivedLength,
                                          long totalLength);

    void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client);
}
