package com.tencent.common.wup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.wup.interfaces.IWUPClientProxy;

/**
 * The host's {@link IWUPClientProxy}: the one set here, else the registered extension.
 */
public class WUPProxyHolder {
    private static volatile IWUPClientProxy sPublicProxy;

    public static IWUPClientProxy getPublicWUPProxy() {
        if (sPublicProxy == null) {
            sPublicProxy = AppManifest.getInstance().queryExtension(IWUPClientProxy.class, null);
        }
        return sPublicProxy;
    }

    public static void setPublicWUPProxy(IWUPClientProxy proxy) {
        sPublicProxy = proxy;
    }
}
