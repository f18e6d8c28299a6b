/*
 * Holds one ViolaRemoteConfig in a final field that is set once at construction.
 */
package com.tencent.reading.config2.violaholder;

import com.tencent.reading.config2.viola.ViolaRemoteConfig;

public class ViolaConfigWrapper {

    public final ViolaRemoteConfig config;

    public ViolaConfigWrapper(ViolaRemoteConfig config) {
        this.config = config;
    }
}
