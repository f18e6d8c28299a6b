package com.tencent.common.plugin.exports;

/**
 * The plugin system as its users see it: what it knows of a plugin, and getting a plugin ready
 * for use.
 */
public interface IQBPluginSystem {
    QBPluginItemInfo getPluginInfo(String pluginName, int pluginType);

    boolean usePluginAsync(String pluginName, int loadType, IQBPluginSystemCallback callback,
            Object downloadListener, Object extra, int pluginType);
}
