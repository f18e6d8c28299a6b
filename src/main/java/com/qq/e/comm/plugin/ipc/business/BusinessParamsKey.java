/*
 * Keys in the request Bundle that DeviceInfoPresenterIPCModule reads.
 */
package com.qq.e.comm.plugin.ipc.business;

public final class BusinessParamsKey {
    public static final String PARAMS_KEY_POS_TYPE = "keyPosType";
    public static final String PARAMS_KEY_DEVICE_PARAMS = "keyDeviceParams";
}
