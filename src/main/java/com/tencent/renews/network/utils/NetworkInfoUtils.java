package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

/**
 * 网络基本数据信息
 */
public class NetworkInfoUtils {

    /**
     * Each getter returns an empty string while NetworkContext has no delegate yet, and otherwise
     * passes the delegate's value through unchanged.
     */
    public static String getSessionId() {
        String sessionId = "";
        // The session travels as the app's cookie.
        if (NetworkContext.getDelegate() != null) {
            sessionId = NetworkContext.getDelegate().getCookieString();
        }
        return sessionId;
    }

    public static String getDeviceId() {
        String deviceId = "";
        if (NetworkContext.getDelegate() != null) {
            deviceId = NetworkContext.getDelegate().getInterceptedImei();
        }

        return deviceId;
    }

    public static String getChannelId() {
        String channelId = "";
        if (NetworkContext.getDelegate() != null) {
            channelId = NetworkContext.getAppInfoProvider().getChannel();
        }
        return channelId;
    }

}
