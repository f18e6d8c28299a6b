package com.tencent.renews.network.api;

/**
 * Told when the network type changes.
 */
public interface NetStatusReporter {
    void onNetStatusChanged(int oldNetworkType, int newNetworkType, int oldMobileType, int newMobileType);
}
