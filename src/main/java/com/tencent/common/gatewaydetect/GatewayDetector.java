package com.tencent.common.gatewaydetect;

/**
 * What a gateway probe finds out about the network the device is on, and who hears of it.
 */
public class GatewayDetector {

    /**
     * The probe's answer: the network type (0 to 2), the APN name and the gateway's address.
     */
    public static class GatewayInfo {
        public int type;
        public String apnName;
        public String gatewayIP;
    }

    public interface GatewayDetectCallback {
        /**
         * Told once per probe; info holds what the server answered when isSuccess is true.
         */
        void onGatewayDetectResult(boolean isSuccess, GatewayInfo info);
    }
}
