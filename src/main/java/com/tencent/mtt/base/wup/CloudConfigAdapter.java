/*
 * Integer, long and string configs each have a getter that takes a fallback default and a matching
 * setter, all keyed by string.
 */
package com.tencent.mtt.base.wup;

/**
 * 云控配置的读写接口：宿主可注册为服务，未注册时 CloudConfigManager 用 SharedPreferences 实现。
 */
public interface CloudConfigAdapter {
    int getIntConfig(String key, int defValue);

    long getLongConfig(String key, long defValue);

    String getStringConfig(String key, String defValue);

    void putIntConfig(String key, int value);

    void putLongConfig(String key, long value);

    void putStringConfig(String key, String value);
}
