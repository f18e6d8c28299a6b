/*
 * An event built from a download client under the fixed tag "kb_detail_mention_media", which also
 * marks it as a MentionMediaEvent.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import com.tencent.reading.module.download.event.DefaultClientEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class MentionMediaServiceInvalidEvent extends DefaultClientEvent implements MentionMediaEvent {
    public MentionMediaServiceInvalidEvent(TMAssistantDownloadClient client) {
        super(client, "kb_detail_mention_media");
    }
}
