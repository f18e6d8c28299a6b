/*
 * Answers the push module's connectivity question by returning
 * NetStatusReceiver.isNetworkAvailable() unchanged.
 */
package com.tencent.reading.push.bridge.impl;

import com.tencent.reading.push.bridge.api.NetworkBridgeHolder;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class NetworkBridgeImpl implements NetworkBridgeHolder.NetworkBridge {

    @Override
    public boolean isNetworkAvailable() {
        return NetStatusReceiver.isNetworkAvailable();
    }
}
