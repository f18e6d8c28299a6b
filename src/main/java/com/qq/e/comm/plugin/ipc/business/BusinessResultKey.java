/*
 * Bundle keys under which DeviceInfoPresenterIPCModule stores each answer in IPCResult.data, and
 * which the caller must use to read the value back. Some queries write two keys from one answer,
 * such as height with width, and Taid with the OAID entry.
 */
package com.qq.e.comm.plugin.ipc.business;

public final class BusinessResultKey {
    public static final String RESULT_KEY_GET_DEVICE_INFO = "keyGetDeviceInfo";
    public static final String RESULT_KEY_GET_FUTURE = "keyGetFuture";

    public static final String RESULT_KEY_GET_HASH_DEVICE_ID = "keyGetHashDeviceId";
    public static final String RESULT_KEY_GET_DEVICE_ID = "keyGetDeviceId";
    public static final String RESULT_KEY_GET_HEIGHT = "keyGetHeight";
    public static final String RESULT_KEY_GET_CARRIER = "keyGetCarrier";
    public static final String RESULT_KEY_GET_WIDTH = "keyGetWidth";
    public static final String RESULT_KEY_GET_IMEI = "keyGetImei";
    public static final String RESULT_KEY_GET_TAID = "keyGetTaid";
    public static final String RESULT_KEY_GET_OAID_TICKET = "keyGetOaidTicket";

    /**
     * This key is absent from the reply when the cached JSON fails the validity check.
     */
    public static final String RESULT_KEY_GET_ONLY_CACHE = "keyGetOnlyCache";

    public static final String RESULT_KEY_GET_NETWORK_TYPE = "keyGetNetworkType";
    public static final String RESULT_KEY_GET_BUILD_MODEL = "keyGetBuildModel";
    public static final String RESULT_KEY_GET_ANDROID_ID = "keyGetAndroidId";

}
