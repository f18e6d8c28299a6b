package com.tencent.odk.client.service.dispatch;

/**
 * Told when the connection type changes (1 Wi-Fi, 2 mobile, 3 none, 0 another kind).
 */
interface NetworkObserver {
    void onNetworkChanged(int oldNetworkType, int newNetworkType);
}
