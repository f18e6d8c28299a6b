/*
 * Reads and sets the business network switch through the feature switch provider held by
 * NetworkManager; with no provider the switch reads as off and setEnabled does nothing.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;

/**
 * network
 *
 * 1.设置开关
 */
public class FeatureSwitchUtil {

    /**
     * 获取业务网络开关
     */
    public static boolean isEnabled() {
        return NetworkManager.getFeatureSwitchProvider() != null
                && NetworkManager.getFeatureSwitchProvider().isEnabled();
    }

    /**
     * 设置网络开关
     */
    public static void setEnabled(boolean b) {
        if (NetworkManager.getFeatureSwitchProvider() != null) {
            NetworkManager.getFeatureSwitchProvider().setEnabled(b);
        }
    }
}
