package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

/**
 * 网络基本数据信息
 */
public class NetworkInfoUtils {

    /**
     * Each getter returns an empty string while NetworkContext has no context yet, and otherwise
     * passes the context's value through unchanged.
     */
    public static String getSessionId() {
        String sessionId = "";
        if (NetworkContext.getContext() != null) {
            sessionId = NetworkContext.getContext().getSessionId();
        }
        return sessionId;
    }

    public static String getDeviceId() {
        String deviceId = "";
        if (NetworkContext.getContext() != null) {
            deviceId = NetworkContext.getContext().getDeviceId();
        }

        return deviceId;
    }

    public static String getChannelId() {
        String channelId = "";
        if (NetworkContext.getContext() != null) {
            channelId = NetworkContext.getContext().getChannelId();
        }
        return channelId;
    }

}
