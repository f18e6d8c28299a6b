/*
 * Reports the feature as enabled only when a network bridge is set and that bridge says the
 * network is available.
 */
package com.tencent.reading.push.bridge;

import com.tencent.reading.push.bridge.api.NetworkBridgeHolder;

public class FeatureBridge {

    public static boolean isFeatureEnabled() {
        return null != NetworkBridgeHolder.bridge && NetworkBridgeHolder.bridge.isNetworkAvailable();
    }

}
