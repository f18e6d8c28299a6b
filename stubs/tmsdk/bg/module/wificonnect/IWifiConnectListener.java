/*
 * Stand-in for the mobile-manager SDK's wifi listener (outside code, not served by any registry).
 */
package tmsdk.bg.module.wificonnect;

import java.util.List;

public interface IWifiConnectListener {
    void onCheckResult(int errorCode, List<wifiInfoPublic> checkResultList);

    void onConnectResult(int errorCode, wifiInfoPublic info);
}
