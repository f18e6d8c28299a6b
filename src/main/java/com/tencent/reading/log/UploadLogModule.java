/*
 * Supplies this ServiceModule's UploadLogger by returning a new LogProxyImpl from each
 * createLogProxy call.
 */
package com.tencent.reading.log;

import com.tencent.renews.proxy.ServiceModule;
import com.tencent.reading.proxy.log.UploadLogger;

public class UploadLogModule extends ServiceModule<UploadLogger> {

    @Override
    public UploadLogger createLogProxy() {
        return new LogProxyImpl();
    }

}
