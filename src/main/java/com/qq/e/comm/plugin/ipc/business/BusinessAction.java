/*
 * String action names that DeviceInfoPresenterIPCModule.onCall switches on to pick which device
 * query to run. Both sides of the IPC channel must use the same values, because an action that
 * matches no case makes onCall return null.
 */
package com.qq.e.comm.plugin.ipc.business;

public final class BusinessAction {
    public static final String ACTION_GET_DEVICE_INFO = "actionGetDeviceInfo";
    public static final String ACTION_GET_DEVICE_FUTURE = "actionGetFuture";

    public static final String ACTION_GET_HASH_DEVICE_ID = "actionGetHashDeviceId";
    public static final String ACTION_GET_DEVICE_ID = "actionGetDeviceId";
    public static final String ACTION_GET_HEIGHT_WIDTH = "actionGetHeightAndWidth";
    public static final String ACTION_GET_CARRIER = "actionGetCarrier";
    public static final String ACTION_GET_IMEI = "actionGetImei";
    /**
     * This single action returns both the Taid and the OAID values, because getTaidAndOaidTicket
     * answers with a pair.
     */
    public static final String ACTION_GET_OAID = "actionGetTaidAndOaidTicket";

    public static final String ACTION_GET_ONLY_CACHE = "actionGetOnlyCache";

    public static final String ACTION_NETWORK_TYPE = "actionNetworkType";
    public static final String ACTION_BUILD_MODEL = "actionGetBuildModel";
    public static final String ACTION_ANDROID_ID = "actionGetAndroidId";
}
