package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

/**
 * What the mentioned media's download posts on the event bus (state, progress, service gone);
 * the download view tells the events apart by their classes.
 */
public interface MentionMediaEvent {
}
