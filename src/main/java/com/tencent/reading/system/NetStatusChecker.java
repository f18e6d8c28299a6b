/*
 * Reports connectivity as Wi-Fi status from the network receiver, and also counts the
 * KingCardManager flag as online.
 */
package com.tencent.reading.system;

import com.tencent.renews.network.http.common.NetStatusReceiver;

public class NetStatusChecker {
    public static boolean isConnected() {
        return NetStatusReceiver.isWifi();
    }

    public static boolean isOnlineOrEnabled() {
        return isConnected() || KingCardManager.isKingCard;
    }
}
