package com.tencent.common.plugin.external;

/**
 * The web core's own plugin loader, handed to the plugin service by its host.
 */
public interface IPluginLoader {
}
