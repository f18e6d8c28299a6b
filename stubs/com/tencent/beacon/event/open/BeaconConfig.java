// Stand-in for outside code: the Beacon analytics SDK's open API, written from its callers. It keeps
// the configuration it is given and sends nothing: no event is reported and no qimei is issued.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

/**
 * The device identifiers and switches the SDK starts with.
 */
public class BeaconConfig {
    public final boolean needInitQimei;
    public final Map<String, String> identifiers;

    private BeaconConfig(Builder b) {
        this.needInitQimei = b.needInitQimei;
        this.identifiers = b.identifiers;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean needInitQimei = true;
        private final Map<String, String> identifiers = new HashMap<>();

        public Builder setNeedInitQimei(boolean needInitQimei) {
            this.needInitQimei = needInitQimei;
            return this;
        }

        private Builder put(String key, String value) {
            identifiers.put(key, value);
            return this;
        }

        public Builder setAndroidID(String v) {
            return put("androidId", v);
        }

        public Builder setImei(String v) {
            return put("imei", v);
        }

        public Builder setImsi(String v) {
            return put("imsi", v);
        }

        public Builder setMac(String v) {
            return put("mac", v);
        }

        public Builder setModel(String v) {
            return put("model", v);
        }

        public Builder setWifiMacAddress(String v) {
            return put("wifiMac", v);
        }

        public Builder setWifiSSID(String v) {
            return put("wifiSsid", v);
        }

        public Builder setOaid(String v) {
            return put("oaid", v);
        }

        public Builder setMeid(String v) {
            return put("meid", v);
        }

        public Builder setImei2(String v) {
            return put("imei2", v);
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
