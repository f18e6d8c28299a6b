/*
 * Reads the platform network switch and applies it to a single request through the NetworkManager
 * switch provider. Without a provider the switch reads as off and setSwitch leaves the request as
 * it is.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.provider.NetworkSwitchProvider;

public class NetworkSwitchUtil {

    public static boolean isSwitchOn() {
        NetworkSwitchProvider provider = NetworkManager.getNetworkSwitchProvider();
        if (provider != null) {
            return provider.isSwitchOn();
        }
        return false;
    }

    public static void setSwitch(HttpRequest2 request, boolean usePlatformNet) {
        NetworkSwitchProvider provider = NetworkManager.getNetworkSwitchProvider();
        if (provider != null) {
            provider.setSwitch(request, usePlatformNet);
        }
    }
}
