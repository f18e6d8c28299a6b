package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import com.tencent.reading.module.download.event.ProgressEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * Carries the download progress of a task of the "kb_detail_mention_media" client, along with the
 * task key and download URL.
 */
public class MentionMediaProgressEvent extends ProgressEvent implements MentionMediaEvent {
    public MentionMediaProgressEvent(TMAssistantDownloadClient client, String taskKey, String url, long receivedLength, long totalLength) {
        super(client, "kb_detail_mention_media", taskKey, url, receivedLength, totalLength);
    }
}
