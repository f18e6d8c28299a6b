/*
 * Implements the proxy interface by forwarding getRtQIMEI to the BeaconManager singleton.
 */
package com.tencent.reading.beacon;

/**
 * Beacon Manager 模块代理
 */
public class BeaconManagerProxy implements IBeaconManagerProxy {

    @Override
    public String getRtQIMEI() {
        return BeaconManager.getInstance().getRtQIMEI();
    }
}
