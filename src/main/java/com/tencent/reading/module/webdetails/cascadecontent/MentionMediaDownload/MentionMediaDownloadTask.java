/*
 * Wraps a download's save path, URL and byte counts in a ProgressEvent that is also a
 * MentionMediaEvent, giving every instance the same fixed identifier.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import com.tencent.reading.module.download.event.ProgressEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class MentionMediaDownloadTask extends ProgressEvent implements MentionMediaEvent {
    public MentionMediaDownloadTask(TMAssistantDownloadClient download,
                                    String savePath, String downloadUrl, long receivedLength, long totalLength) {
        // CHLID_STRING is a static constant, so the super call can use it even though it is
        // declared below the constructor.
        super(download, CHLID_STRING, savePath, downloadUrl, receivedLength, totalLength);
    }

    private static final String CHLID_STRING = "kb_detail_mention_media";
}
