/*
 * Immutable holder for a ViolaRemoteConfig, set once in the constructor and read through its
 * getter; unlike the other events, it does not extend BaseEvent2.
 */
package com.tencent.reading.viola.event;

import com.tencent.reading.viola.remoteconfig.ViolaRemoteConfig;

public class ViolaConfigUpdateEvent {
    private final ViolaRemoteConfig violaRemoteConfig;

    public ViolaConfigUpdateEvent(ViolaRemoteConfig violaRemoteConfig) {
        this.violaRemoteConfig = violaRemoteConfig;
    }

    public ViolaRemoteConfig getViolaRemoteConfig() {
        return violaRemoteConfig;
    }
}
