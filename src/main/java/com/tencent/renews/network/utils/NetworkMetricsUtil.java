/*
 * Reports network speed status from the NetworkManager config; with no config it returns a pair of
 * false and 0, so callers need not handle a missing config.
 */
package com.tencent.renews.network.utils;

import android.util.Pair;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.NetworkConfig;

/**
 * network metrics
 */
public class NetworkMetricsUtil {

    /**
     * 获取网络速度状态
     */
    public static Pair<Boolean, Float> getSpeedStatus() {
        NetworkConfig config = NetworkManager.getNetworkConfig();
        if (config != null) {
            return config.getSpeedStatus();
        }
        return new Pair<>(false, 0f);
    }
}
