// Stand-in for outside code: the Beacon analytics SDK's open API, written from its callers. It keeps
// the configuration it is given and sends nothing: no event is reported and no qimei is issued.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

/**
 * One event: its code, parameters, success flag, type and app key.
 */
public class BeaconEvent {
    public final String code;
    public final Map<String, String> params;
    public final boolean isSucceed;
    public final EventType type;
    public final String appKey;

    private BeaconEvent(Builder b) {
        this.code = b.code;
        this.params = b.params;
        this.isSucceed = b.isSucceed;
        this.type = b.type;
        this.appKey = b.appKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String code;
        private Map<String, String> params = new HashMap<>();
        private boolean isSucceed = true;
        private EventType type = EventType.NORMAL;
        private String appKey;

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            if (params != null) {
                this.params = new HashMap<>(params);
            }
            return this;
        }

        public Builder withIsSucceed(boolean isSucceed) {
            this.isSucceed = isSucceed;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
