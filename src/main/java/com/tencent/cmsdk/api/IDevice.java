/*
 * Declares a device API with one method that reports the current network type; each type carries
 * an int code, and 0 means unknown.
 */
package com.tencent.cmsdk.api;

public interface IDevice extends IApi {
    public enum NetworkType {
        WIFI(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        MOBILE_4G(4),
        MOBILE_5G(5),
        UNKOWN(0);

        private int value;

        NetworkType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }

    }
    public NetworkType getNetworkType();
}
