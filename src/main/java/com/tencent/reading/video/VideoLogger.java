/*
 * Sends video log lines to UploadLogManager at debug level, as the UploadLogBridge logger.
 */
package com.tencent.reading.video;

import com.tencent.UploadLogBridge;
import com.tencent.reading.log.UploadLogManager;

public class VideoLogger implements UploadLogBridge.Logger {

    @Override
    public void log(String tag, String content) {
        UploadLogManager.debug(tag, content);
    }
}
