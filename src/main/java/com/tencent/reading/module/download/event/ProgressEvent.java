/*
 * Event reporting how much of a download has arrived, holding the client, task id, save path, URL
 * and received and total lengths in public mutable fields.
 */
package com.tencent.reading.module.download.event;

import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 下载进度事件
 */
public class ProgressEvent extends ClientEvent {

    public long receivedLength;

    public long totalLength;

    public String url;

    public String savePath;

    /**
     * savePath comes before url here, unlike the field order; both are String, so passing them
     * swapped still compiles.
     */
    public ProgressEvent(TMAssistantDownloadClient client, String taskId, String savePath, String url,
                         long receivedLength, long totalLength) {
        super(client, taskId);
        this.url = url;
        this.savePath = savePath;
        this.receivedLength = receivedLength;
        this.totalLength = totalLength;
    }

    @Override
    public String toString() {
        return "Progress{" +
                "url='" + url + '\'' +
                ", taskId=" + savePath +
                ", receiveDataLen=" + receivedLength +
                ", totalDataLen=" + totalLength +
                '}';
    }
}
