/*
 * Singleton proxy for the upload-log module: it names the implementation class to load and
 * supplies a DefaultUploadLogModule as the fallback module.
 */
package com.tencent.reading.proxy.log;

import com.tencent.renews.proxy.ModuleProxy;
import com.tencent.renews.proxy.NonUi;
import com.tencent.renews.proxy.ProxyModule;

public class UploadLogProxy extends ModuleProxy<NonUi, UploadLogger> {

    /**
     * Created eagerly; the private constructor keeps other code from making more instances.
     */
    public static UploadLogProxy instance = new UploadLogProxy();

    private UploadLogProxy() {

    }

    public static UploadLogProxy getInstance() {
        return instance;
    }

    @Override
    public String getImplClassName() {
        return "com.tencent.reading.log.UploadLogModule";
    }

    @Override
    public ProxyModule<NonUi, UploadLogger> createFallbackProxy() {
        return new DefaultUploadLogModule();
    }
}
