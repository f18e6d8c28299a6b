/*
 * Declares the single getRtQIMEI contract and exposes it through a ModuleProxy built from the
 * interface class and an inline implementation that returns null.
 */
package com.tencent.reading.beacon;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

/**
 * Beacon Manager 模块代理
 */
@Service
public interface IBeaconManagerProxy {

    ModuleProxy<IBeaconManagerProxy> PROXY = ModuleProxy.newProxy(IBeaconManagerProxy.class, new IBeaconManagerProxy() {

        @Override
        public String getRtQIMEI() {
            return null;
        }
    });

    String getRtQIMEI();
}
