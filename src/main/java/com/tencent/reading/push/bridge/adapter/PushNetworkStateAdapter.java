/*
 * Answers the push layer's environment questions: main process, background, screen, network and
 * low memory. Each answer comes straight from the matching static on NetStatusReceiver, which is
 * the single source here for more than network state. Nothing is cached, so each call reflects
 * that class's current value.
 */
package com.tencent.reading.push.bridge.adapter;

import com.tencent.reading.push.bridge.host.EnvBridge;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class PushNetworkStateAdapter implements EnvBridge.EnvHost {
    @Override // com.tencent.reading.push.bridge.host.EnvBridge.EnvHost
    public boolean isMainProcess() {
        return NetStatusReceiver.isMainProcess();
    }

    @Override // com.tencent.reading.push.bridge.host.EnvBridge.EnvHost
    public boolean isInBackground() {
        return NetStatusReceiver.isInBackground();
    }

    @Override // com.tencent.reading.push.bridge.host.EnvBridge.EnvHost
    public boolean isScreenOn() {
        return NetStatusReceiver.isScreenOn();
    }

    @Override // com.tencent.reading.push.bridge.host.EnvBridge.EnvHost
    public boolean isNetworkAvailable() {
        return NetStatusReceiver.isNetworkAvailable();
    }

    @Override // com.tencent.reading.push.bridge.host.EnvBridge.EnvHost
    public boolean isLowMemory() {
        return NetStatusReceiver.isLowMemory();
    }
}
