/*
 * Supplies the LogService for this ServiceModule by returning a new LogUploadServiceImpl on each
 * createService call.
 */
package com.tencent.reading.log;

import com.tencent.reading.proxy.log.LogService;
import com.tencent.renews.proxy.ServiceModule;

public class UploadLogMoudle extends ServiceModule<LogService> {
    @Override
    public LogService createService() {
        return new LogUploadServiceImpl();
    }
}
