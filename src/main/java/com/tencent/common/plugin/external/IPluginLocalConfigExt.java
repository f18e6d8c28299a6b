package com.tencent.common.plugin.external;

import java.util.Map;

/**
 * A business's own plugin settings, by plugin package name, added to the plugin system's.
 */
public interface IPluginLocalConfigExt {
    Map<String, PluginConfigInfo> addPluginLocalConfig(int businessId, IPluginDir pluginDir);
}
