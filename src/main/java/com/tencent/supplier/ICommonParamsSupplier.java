package com.tencent.supplier;

/**
 * The device's identity values, registered by the host as an extension.
 */
public interface ICommonParamsSupplier {
    String getDeviceID();

    String getImei();

    String getImsi();

    byte[] getMac();

    String getOmgId();

    String getUserAgent();
}
