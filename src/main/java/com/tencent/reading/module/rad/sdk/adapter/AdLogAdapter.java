/*
 * Routes the ad SDK's Logger calls to UploadLogManager. info, debug and error keep their level,
 * but verbose messages are written at warn and warn messages at error, so those two levels each
 * land one step higher in the uploaded log.
 */
package com.tencent.reading.module.rad.sdk.adapter;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.vas.adsdk.component.log.Logger;

public class AdLogAdapter implements Logger {
    @Override
    public void info(String tag, String message) {
        UploadLogManager.info(tag, message);
    }

    @Override
    public void debug(String tag, String debugMessage) {
        UploadLogManager.debug(tag, debugMessage);
    }

    @Override
    public void verbose(String tag, String verboseMessage) {
        UploadLogManager.warn(tag, verboseMessage);
    }

    @Override
    public void warn(String tag, String warnMessage) {
        UploadLogManager.error(tag, warnMessage);
    }

    @Override
    public void error(String tag, String errorMessage, Throwable throwable) {
        UploadLogManager.error(tag, errorMessage, throwable);
    }
}
