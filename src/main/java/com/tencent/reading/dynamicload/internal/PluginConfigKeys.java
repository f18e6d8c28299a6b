package com.tencent.reading.dynamicload.internal;

/**
 * 插件配置用到的键
 */
public class PluginConfigKeys {
    /** 内置基线的asset文件名，也是插件配置保存在sp中的键 */
    public static final String KEY_CONFIG = "plugin_config.json";
}
