/*
 * Payload-free marker event; AutoUploader.register subscribes to it so each post triggers upload.
 */
package com.tencent.reading.log.upload;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class UploadEvent extends BaseEvent {
}
