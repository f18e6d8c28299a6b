/*
 * Event type whose arrival on the EventBus makes LogUploader gather and upload logs.
 */
package com.tencent.reading.log.upload;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class LogUploadBase extends BaseEvent2 {

    public LogUploadBase() {
        super();
    }
}
