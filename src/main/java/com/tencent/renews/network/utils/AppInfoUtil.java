/*
 * Reads app identity and mode flags from the provider registered with NetworkManager, looking it
 * up again on every call so a provider set later is picked up. Without a provider, string getters
 * return an empty string and flags return false. Only the device ID is kept in a static field
 * between calls.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.AppInfoProvider;

/**
 * 1.APP 信息获取
 */

public class AppInfoUtil {

    /**
     * Holds the device ID after a lookup; while it is empty, each call asks the provider again.
     */
    private static String cachedValue;

    /**
     * get AppId
     */
    public static String getAppId() {
        AppInfoProvider provider = NetworkManager.getAppInfoProvider();
        if (provider != null) {
            return provider.getAppId();
        } else {
            return "";
        }
    }

    /**
     * 获取 APP 渠道
     */
    public static String getChannel() {
        AppInfoProvider provider = NetworkManager.getAppInfoProvider();
        if (provider != null) {
            return provider.getChannel();
        } else {
            return "";
        }
    }

    /**
     * 获取设备 ID，取到后缓存
     */
    public static String getCachedValue() {
        if (StringUtils2.isEmpty(cachedValue)) {
            AppInfoProvider provider = NetworkManager.getAppInfoProvider();
            if (provider != null) {
                // Whatever the provider returns is stored, even an empty value, and the emptiness
                // test above decides on the next call whether to ask again.
                cachedValue = provider.getDeviceId();
                return cachedValue;
            } else {
                return "";
            }
        } else {
            return cachedValue;
        }
    }

    /**
     * 获取 APP 版本号
     */
    public static String getVersionName() {
        AppInfoProvider provider = NetworkManager.getAppInfoProvider();
        if (provider != null) {
            return provider.getVersionName();
        } else {
            return "";
        }
    }

    /**
     * 判断是否为 - 调试模式
     */
    public static boolean isDebugMode() {
        AppInfoProvider provider = NetworkManager.getAppInfoProvider();
        if (provider != null) {
            return provider.isDebugMode();
        } else {
            return false;
        }
    }

    /**
     * 获取 - 测试模式
     */
    public static boolean isTestMode() {
        AppInfoProvider provider = NetworkManager.getAppInfoProvider();
        if (provider != null) {
            return provider.isTestMode();
        } else {
            return false;
        }
    }
}
