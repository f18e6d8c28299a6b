/*
 * Carries one task's key, URL, state, error code and message for a download client, tagged
 * "kb_detail_mention_media" and typed as a MentionMediaEvent.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import com.tencent.reading.module.download.event.StateEvent;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

public class MentionMediaTaskStateEvent extends StateEvent implements MentionMediaEvent {
    public MentionMediaTaskStateEvent(TMAssistantDownloadClient client, String taskKey, String url, int state, int errCode, String msg) {
        super(client, "kb_detail_mention_media", taskKey, url, state, errCode, msg);
    }
}
