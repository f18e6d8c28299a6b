package com.tencent.odk.player.client.repository;

/**
 * 上报时带上的应用设置：appKey、渠道、用户id和自定义属性
 */
public class StatSettingsRepository {
    private static volatile String appKey = "";
    private static volatile String installChannel = "";
    private static volatile String userId = "";
    private static volatile String customAttribute = "";

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        StatSettingsRepository.appKey = appKey;
    }

    public static String getInstallChannel() {
        return installChannel;
    }

    public static void setInstallChannel(String installChannel) {
        StatSettingsRepository.installChannel = installChannel;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        StatSettingsRepository.userId = userId;
    }

    public static String getCustomAttribute() {
        return customAttribute;
    }

    public static void setCustomAttribute(String customAttribute) {
        StatSettingsRepository.customAttribute = customAttribute;
    }
}
