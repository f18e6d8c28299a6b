/*
 * Stand-in for the Tangram ad SDK's device info (an ad SDK: outside code, not served by any
 * registry, not rebuilt). Holds the ids and location the app hands to the SDK.
 */
package com.qq.e.comm.managers.status;

public class TGDeviceInfo {

    public final String imei;
    public final String androidId;
    public final String lat;
    public final String lng;
    public final String oaid;
    public final String taid;

    private TGDeviceInfo(DeviceInfoBuilder builder) {
        imei = builder.imei;
        androidId = builder.androidId;
        lat = builder.lat;
        lng = builder.lng;
        oaid = builder.oaid;
        taid = builder.taid;
    }

    public static class DeviceInfoBuilder {
        private String imei;
        private String androidId;
        private String lat;
        private String lng;
        private String oaid;
        private String taid;

        public DeviceInfoBuilder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public DeviceInfoBuilder androidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public DeviceInfoBuilder lat(String lat) {
            this.lat = lat;
            return this;
        }

        public DeviceInfoBuilder lng(String lng) {
            this.lng = lng;
            return this;
        }

        public DeviceInfoBuilder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public DeviceInfoBuilder taid(String taid) {
            this.taid = taid;
            return this;
        }

        public TGDeviceInfo build() {
            return new TGDeviceInfo(this);
        }
    }
}
