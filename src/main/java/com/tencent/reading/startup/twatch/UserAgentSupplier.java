/*
 * Supplies common request parameters by delegating each getter to device-identity and omg-id
 * helpers. The single instance lives in a nested holder class and is created the first time
 * getInstance touches that class.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.supplier.ICommonParamsSupplier;

public class UserAgentSupplier implements ICommonParamsSupplier {
    private UserAgentSupplier() {

    }

    public static UserAgentSupplier getInstance() {
        return com.tencent.reading.startup.twatch.UserAgentSupplier.SingletonHolder.INSTANCE;
    }

    @Override
    public String getDeviceID() {
        return DeviceIdentities.getInterceptedImei();
    }

    @Override
    public String getImei() {
        return DeviceIdentities.getInterceptedImei();
    }

    @Override
    public String getImsi() {
        return DeviceIdentities.getFixImsi();
    }

    @Override
    public byte[] getMac() {
        // The MAC bytes are the placeholder id encoded with the platform default charset, not a
        // hardware address.
        return DeviceUtils2.getPlaceholderId().getBytes();
    }

    @Override
    public String getOmgId() {
        return OmgIdManager.getInstance().getOmgId();
    }

    @Override
    public String getUserAgent() {
        return DeviceIdentities.getUserAgent();
    }

    /**
     * JVM class initialization runs once per class, so INSTANCE is built exactly once, even with
     * concurrent first calls.
     */
    private static class SingletonHolder {
        public static com.tencent.reading.startup.twatch.UserAgentSupplier INSTANCE = new com.tencent.reading.startup.twatch.UserAgentSupplier();
    }
}
