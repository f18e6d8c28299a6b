/*
 * Implements UploadLogger by forwarding each call to UploadLogManager one level higher: debug is
 * written as info, info as warn, and warn as error, while error passes through with its Throwable.
 */
package com.tencent.reading.log;

import com.tencent.reading.proxy.log.UploadLogger;

public class LogProxyImpl implements UploadLogger {

    @Override
    public void debug(String tag, String msg) {
        UploadLogManager.info(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        UploadLogManager.warn(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        UploadLogManager.error(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        UploadLogManager.error(tag, msg, tr);
    }
}
